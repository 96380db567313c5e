/*
 * Sends events to Firebase Analytics on behalf of one activity. customEvent logs a named event
 * with source and detail strings, recordEvent logs a select-content event with an item id, a name
 * and a content type, and recordScreenView sets the current screen name. The Firebase instance is
 * fetched once in the constructor and shared by all three methods.
 */
package lorlero.expert.apps.provider;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {
    private FirebaseAnalytics mFirebaseAnalytics;
    private Activity activity;
    /**
     * Each constant stores its event name in event_name.
     */
    public static enum CustomeEvent {
        ADS_CLK("ad_hit"),GOTO_WEB("goto_web"),SHARE_NEWS("share_news");
        String event_name;

        CustomeEvent(String event_name) {
            this.event_name=event_name;
        }
    }
    public AnalyticsTracker(Activity activity) {
        this.activity=activity;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }
    /**
     * eventName is logged exactly as given, with src under the key source and detail under the key
     * detail.
     */
    public  void customEvent(String src,String detail,String eventName){
        Bundle bundle = new Bundle();
        bundle.putString("source",src);
        bundle.putString("detail",detail);
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    public  void recordEvent(String id,String name,String eventType){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID,id);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,name);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventType);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    public void recordScreenView(String screenName ){
        mFirebaseAnalytics.setCurrentScreen(activity,screenName,null);
    }
}
