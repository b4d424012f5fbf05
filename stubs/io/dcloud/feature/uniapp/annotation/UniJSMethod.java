// Stand-in for the uni-app / 5+ app runtime.
package io.dcloud.feature.uniapp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UniJSMethod {
    /**
     * Unlike uni-app, where uiThread defaults to true, this stub gives no default, so every use
     * must set it.
     */
    boolean uiThread();
}
