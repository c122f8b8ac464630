/*
 * Shows a full-screen progress view and, each time the activity starts, checks whether a user is
 * logged in. A logged-in user, other than id "8067", gets a UserCheckTask run with their user id.
 * Otherwise a non-cancellable dialog asks the user to log in. startPhotoContest then routes to the
 * upload page or the identity confirmation page.
 */
package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.service.ClientController;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.google.analytics.tracking.android.EasyTracker;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;

public class GeneralActivity extends MenuActivity {
   ActivityService userService;
   private HiCDMAProgressBarforFullScreen fullScreenProgress;

   // 根据结果进入上传页或身份确认页，并关闭当前页
   static void startPhotoContest(GeneralActivity activity, String identityConfirmed) {
      Intent intent = new Intent();
      if ("true".equals(identityConfirmed)) {
         intent.setClass(activity, PhotoContestUpload.class);
      } else {
         intent.setClass(activity, PhotoContestIdentityConfirm.class);
      }
      activity.finish();
      activity.startActivity(intent);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // A window feature must be requested before any content is set, so this comes first.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      super.onCreate(savedInstanceState);
      setContentView(R.layout.nullxml);
      super.menuFun();
      fullScreenProgress = new HiCDMAProgressBarforFullScreen(GeneralActivity.this);
      fullScreenProgress.show();
      userService = new ActivityService();
   }
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      return super.onKeyDown(keyCode, event);
   }
   @Override
   protected void onStart() {
      super.onStart();
      EasyTracker.getInstance().activityStart(this);
      // Read from the shared controller cache each time the activity starts. getUserId is called
      // only after checkLoginNoTo returns true, because the && stops at the first false.
      UserLoginResponseBody loginBody = (UserLoginResponseBody)ClientController.getController().getContext().getOverallcache("currentUser");
      String userName="";
      // The check repeats on every onStart, so returning to this page runs it again.
      if(AlertUi.checkLoginNoTo(this, userName) && !loginBody.getUserId().equals("8067")){
         UserCheckTask userCheckTask = new UserCheckTask(this);
         userCheckTask.execute(new String[]{loginBody.getUserId()});
      }else{
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle("");
         builder.setMessage("还未登录，是否现在登录？");
         builder.setCancelable(false);
         builder.setPositiveButton("", new LoginConfirmListener(this));
         builder.setNegativeButton("", new LoginCancelListener(this));
         Dialog alertDialog = builder.create();
         // Together with setCancelable(false), this keeps the user from dismissing the prompt
         // without choosing a button.
         alertDialog.setCanceledOnTouchOutside(false);
         alertDialog.show();
      }
   }
   @Override
   protected void onStop() {
      super.onStop();
      EasyTracker.getInstance().activityStop(this);
   }

}
