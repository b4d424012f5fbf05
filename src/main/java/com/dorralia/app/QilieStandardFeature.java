/*
 * Dispatches H5+ bridge calls to public, non-static methods marked with @FeatureMethod, which init
 * collects by name. execute stores the webview, then executeAction reads a callback id from
 * argument 0 and an optional JSON object from argument 1 and invokes the named handler with them.
 * The webview and callback id stay in fields, so the callback helpers and toActivity act on the
 * latest call. init must run before execute, because the method table is built there.
 */
package com.dorralia.app;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import io.dcloud.common.DHInterface.AbsMgr;
import io.dcloud.common.DHInterface.BaseFeature;
import io.dcloud.common.DHInterface.IReflectAble;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class QilieStandardFeature extends BaseFeature implements IReflectAble{

	/**
	 * Maps an action name to its handler and stays null until init. A later method with the same
	 * name replaces an earlier one.
	 */
	private HashMap<String, Method> mInnerClassMethod = null;
	private IWebview pWebview = null;
	private String cid;
	@Override
	public final String execute(IWebview pWebview, String action, JSONArray array) {
		this.pWebview = pWebview;
		return executeAction(action,pWebview,array);
	}

	private String executeAction(String action,IWebview pwebview,
			JSONArray array){
		Method methodSrc = mInnerClassMethod.get(action);
		String resultStr = null;
		if(methodSrc != null){
			try {
				try {
					cid = (String) array.get(0);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				Map<String, String> map = null;
				try {
					if(array.length() > 1){
						// For ["cb1", "{\"k\":\"v\"}"], cid is "cb1" and map is {k=v}. With one
						// element, map stays null.
						map = (Map<String, String>) JSON.parse(String.valueOf(array.get(1))) ;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Handlers must take (IWebview, String, Map) in that order. Otherwise invoke
				// throws IllegalArgumentException, which is returned to JavaScript as a string.
				Object result = methodSrc.invoke(this, pwebview,cid,map);
				if(result != null){
					resultStr = result.toString();
				}
			} catch (IllegalAccessException e) {
				resultStr = JSUtil.wrapJsVar(e.getMessage());
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				resultStr = JSUtil.wrapJsVar(e.getMessage());
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Reports the handler's own exception message instead of the reflection wrapper's.
				resultStr = JSUtil.wrapJsVar(e.getCause().getMessage());
				e.printStackTrace();
			}
		}else{
			resultStr =JSUtil.wrapJsVar("not found the " + action + " function");
		}
		return resultStr;
	}

	@Override
	public void init(AbsMgr mgr, String name) {
		super.init(mgr, name);
		arrangeInnerMethod();
	}

	// Collects public, non-static methods annotated with @FeatureMethod, keyed by name
	private void arrangeInnerMethod(){
		mInnerClassMethod = new HashMap<String, Method>(1);
		Class<?> clazz = this.getClass();
		// Only methods declared on the runtime class are found, not inherited ones.
		Method[] methods = clazz.getDeclaredMethods();
		for(Method method : methods){
			int mod = method.getModifiers();
			Annotation[] annotations = method.getAnnotations();
			if(!Modifier.isStatic(mod)
					&& Modifier.isPublic(mod)){
				for(int i = 0; i < annotations.length; i++){
					if(annotations[i].annotationType() == FeatureMethod.class){
						mInnerClassMethod.put(method.getName(), method);
					}
				}
			}
		}
	}


	public void callback(String data, int status) {
		// Replies to whichever webview and callback id the most recent execute call stored.
		JSUtil.execCallback(pWebview, cid, data, status, true, false);
	}

	public void callbackError() {
		this.callbackError(null);
	}

	public void callbackError(String data) {
		this.callback(data, JSUtil.ERROR);
	}

	public void callbackSuccess() {
		this.callbackSuccess(null);
	}

	public void callbackSuccess(String data) {
		this.callback(data, JSUtil.OK);
	}
	
	public void toActivity(Class<? extends Activity> activity) {
		this.toActivity(activity, null);
	}
	
	public void toActivity(Class<? extends Activity> activity,
			Map map) {
		Intent intent = new Intent();
		if(map != null) {
			// Each key and value is cast to String before it becomes an Intent extra.
			for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
				intent.putExtra((String) entry.getKey(), (String) entry.getValue());
			}
		}
		
		intent.setClass(pWebview.getActivity(), activity);
		pWebview.getActivity().startActivity(intent);
	}
}
