/*
 * Handles clicks on the plugin title. Each click is first counted. The fragment's topic popup is
 * then either hidden, or, if hiding returned false, shown with the application's topic info.
 */
package com.qihoo.haosou.fragment;

import android.view.View;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class PluginClickListener implements View.OnClickListener
{
    final PluginFragment fragment;
    
    PluginClickListener(PluginFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        UrlCount.functionCount(FunctionCount.Plugins_title);
        // When hideQueryPopup returns true the click ends here; only a false result lets the popup
        // be shown.
        if (!fragment.hideQueryPopup(true))
        {
            // Needs at least two topics and non-null topic info; with one topic or none, nothing
            // is shown.
            if ((fragment.topics != null) && (fragment.topics.size() > 1)
                    && (QihooApplication.getInstance().getTopicInfo() != null))
            {
                fragment.showQueryPopup(true, QihooApplication.getInstance().getTopicInfo());
            }
        }
    }
}
