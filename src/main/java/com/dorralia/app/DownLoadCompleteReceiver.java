/*
 * Reacts to the system download-complete broadcast by showing a toast with the finished download's
 * id, then asks DownloadManager for that one download and prints its local URI and status to
 * standard output.
 */
package com.dorralia.app;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

public class DownLoadCompleteReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        // 判断广播是系统下载广播
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // 获取下载中心id
            long extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // If the intent lacks the id extra, the default of -1 appears in the toast and is also
            // used as the query filter below.
            Toast.makeText(context, "编号：" + extraDownloadId + "的下载任务已经完成！", Toast.LENGTH_SHORT).show();
            // 查看下载情况
            DownloadManager.Query query = new DownloadManager.Query();
            DownloadManager downloadManager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            query.setFilterById(extraDownloadId);
            Cursor c = downloadManager.query(query);
            if (c != null) {
                try {
                    // Filtering by a single id yields at most one row, and an empty cursor skips
                    // the printing.
                    if (c.moveToFirst()) {
                        // 已经下载好的文件路径
                        String path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        // 获取下载状态
                        int status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                        System.out.println("下载的路径"+path);
                        System.out.println("下载的status"+status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the cursor even when reading a column throws.
                    c.close();
                }
            }
        }
    }
}
