/*
 * Sends the user to customer support: through the support chat link when KakaoTalk is installed,
 * or through a prefilled email otherwise.
 */
package com.gun0912.mutecamera.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gun0912.library.util.AppUtil;
import com.gun0912.library.util.HomepageUtil;
import com.gun0912.mutecamera.R;

public class ServiceCenterUtil {

    /**
     * With a null view the link is opened for a result under REQ_CODE_NEED_HELP, so the calling
     * activity gets onActivityResult; with a view it is a plain start.
     */
    public static void startCustomerCenter(View view, Activity activity) {
        if (AppUtil.isExistApp(activity, "com.kakao.talk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.CUSTOMER_CENTER_URL));
            try {
                if (view == null) {
                    activity.startActivityForResult(intent, Constant.REQ_CODE_NEED_HELP);
                } else {
                    activity.startActivity(intent);
                }

            } catch (ActivityNotFoundException e) {
                // If no app can handle the chat link, it is opened through HomepageUtil instead.
                HomepageUtil.loadUrl(activity, Constant.CUSTOMER_CENTER_URL);
            }

        } else {
            sendEmail(activity);
        }
    }


    /**
     * The body begins with blank lines to leave room for the user's message. Model, app version
     * and advertise ID follow so support can identify the device and user record. The ID is empty
     * if none was ever stored.
     */
    public static void sendEmail(Context context) {
        String modelName = android.os.Build.MODEL;
        String appVersion = AppUtil.getAppVersionName(context);
        String[] to = {"support@mail.example"};

        String advertiseId = MySharedPreferenceUtil.getSharedPreference(MySharedPreferenceUtil.ADVERTISE_ID, "");


        StringBuilder body = new StringBuilder();
        body.append("\n\n\n\n\n");
        body.append("Model name: ").append(modelName);
        body.append("\n");
        body.append("App version: ").append(appVersion);
        body.append("\n");
        body.append("ID: ").append(advertiseId);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ask_customer_service));
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());


        // createChooser shows the app picker every time instead of using a saved default.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose_email)));

    }

}
