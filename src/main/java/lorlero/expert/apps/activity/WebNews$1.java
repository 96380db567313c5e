package lorlero.expert.apps.activity;

import android.view.View;
import android.widget.AdapterView;

import lorlero.expert.apps.helper.ConfigManager;
import lorlero.expert.apps.helper.VersionManager;
import lorlero.expert.apps.helper.WebViewHelper;
import lorlero.expert.apps.model.HomeListModel;

class WebNews$1 implements AdapterView.OnItemClickListener {
    final WebNews activity;

    WebNews$1(WebNews webnews) {
        activity = webnews;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        HomeListModel homelistmodel = (HomeListModel)adapterview.getItemAtPosition(i);
        // Every source is opened through its "Latest" channel URL.
        String s = ConfigManager.getNewsUrl(VersionManager.config.getWebNews(), homelistmodel.getTxtTitle(), "Latest");
        // Post-increment: the first tap passes 0, the second passes 1, and so on for the
        // activity's lifetime.
        WebViewHelper.loadURL(s, activity.act, activity.admobFullAdHandler, activity.webviewLoadCount++);
    }
}
