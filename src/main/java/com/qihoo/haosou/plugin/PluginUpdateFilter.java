package com.qihoo.haosou.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.plugin.bean.UpdateInfo;
import com.qihoo.plugin.update.PluginUpdateManager;
import com.qihoo.plugin.update.UpdateFilter;

import java.io.File;
import java.util.List;

/**
 * Update policy: runs only on Wi-Fi, accepts every listed update and broadcasts when an update
 * completes.
 */
final class PluginUpdateFilter extends UpdateFilter {
    final Context context;
    final PluginUpdateManager pluginUpdateManager;

    PluginUpdateFilter(Context context, PluginUpdateManager pluginUpdateManager) {
        this.context = context;
        this.pluginUpdateManager = pluginUpdateManager;
    }

    @Override
    public void onThrowException(UpdateInfo updateInfo, Exception e) {
        // The base handling runs first. Then the update config file is deleted.
        super.onThrowException(updateInfo, e);

        // 删除更新的配置文件
        MyPluginManager.deleteUpdateConfig(context);
    }

    @Override
    public boolean onUpdateList(List<UpdateInfo> updateInfos) {
        // Returning false here or in onUpdate would skip the listed updates.
        return true;
    }

    @Override
    public boolean onUpdate(boolean doUpdate, UpdateInfo updateInfo) {
        return true;
    }

    /**
     * 插件更新之前检查
     *
     * @return true ： 进行更新操作 false：什么不执行
     */
    @Override
    public boolean onCheckUpdate() {
        // true ： 进行更新
        return pluginUpdateManager.isWifiConnected(context);
    }

    /**
     * 更新插件完成
     *
     * @param info    根据索引条件，得到索引信息
     * @param file    下载的文件
     * @param timeout 更新所用的时间
     */
    @Override
    public void onComplete(UpdateInfo info, File file, long timeout) {
        // The base handling runs first. Then the broadcast goes out, which
        // PluginsNotifyBroadcastReceiver turns into a ProcessKillRequestEvent.
        super.onComplete(info, file, timeout);

        /*
         * 发通知
         */
        Intent it = new Intent(context.getString(R.string.action_for_plugins_updated));
        // Addressed to this app: a manifest receiver gets no implicit broadcast of the app's own action.
        it.setPackage(context.getPackageName());
        context.sendBroadcast(it);
    }
}
