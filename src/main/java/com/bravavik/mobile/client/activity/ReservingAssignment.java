/*
 * Acts as a startup gate: when the activity starts and a login is reported, it runs a StartupTask
 * bound to itself. handleStartupResult turns a "code,message" result into navigation to
 * DiyActivity or ProcessAssignmentActivity and finishes this screen in each routed case. onCreate
 * sets the layout, sends a page view and a campaign code to Google Analytics, and reads the
 * welcome extra and the current user id from the controller's shared cache. It also creates the
 * full-screen progress bar that the result handler dismisses. onPause and onResume forward the
 * lifecycle to the Baidu and iResearch statistics libraries.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.bravavik.mobile.client.account.login.LoginChecker;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.LogUtil;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;

public class ReservingAssignment extends Activity {
    
    /**
     * Raw value of the welcomeKey extra from the starting intent; null when the extra is absent.
     */
    private String welcomeValue;
    
    /**
     * Intent extra name under which callers pass the welcome value that onCreate reads.
     */
    public static String welcomeKey = "welcome" ;
    
    /**
     * Stays null unless the cached currentUser has a non-null id.
     */
    String userId;
    
    HiCDMAProgressBarforFullScreen progressBar;
    
    /**
     * Handles the result of the startup task: "10,..." opens the DIY page,
     * any other "code,message" opens the assignment page.
     */
    static void handleStartupResult(ReservingAssignment assignment, String result) {
        try {
            // A null result shows a blank toast and falls back to the DIY page with empty article
            // and activity ids.
            if (result == null) {
                Toast.makeText(assignment, "", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(assignment, DiyActivity.class);
                intent.putExtra("articleID", "");
                intent.putExtra("actIDarray", "");
                assignment.startActivity(intent);
                assignment.progressBar.dismiss();
                assignment.finish();
            } else {
                // Splitting on commas turns "10,ok" into code "10", which opens DiyActivity.
                // "20,busy" logs and toasts "busy" and opens ProcessAssignmentActivity.
                String[] parts = result.split(",");
                if (parts != null && parts[0] != null && "10".equals(parts[0]) && parts[1] != null) {
                    Intent intent = new Intent(assignment, DiyActivity.class);
                    intent.putExtra("articleID", "");
                    intent.putExtra("actIDarray", "");
                    assignment.startActivity(intent);
                    assignment.finish();
                } else if (parts != null && parts[1] != null) {
                    LogUtil.toConsole(parts[1]);
                    Toast.makeText(assignment, parts[1], Toast.LENGTH_SHORT).show();
                    assignment.startActivity(new Intent(assignment, ProcessAssignmentActivity.class));
                    assignment.progressBar.dismiss();
                    assignment.finish();
                } else {
                    Toast.makeText(assignment, "", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(assignment, DiyActivity.class);
                    intent.putExtra("articleID", "");
                    intent.putExtra("actIDarray", "");
                    assignment.startActivity(intent);
                    assignment.progressBar.dismiss();
                    assignment.finish();
                }
            }
        } catch (Exception e) {
            // An exception thrown while routing is only printed, and this activity stays open.
            e.printStackTrace();
        }
    }
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.huaweireserve);
    	
    	
    	EasyTracker.getInstance().setContext(this);
	 	EasyTracker.getTracker().trackView("/more/about");
	 	EasyTracker.getTracker().setCampaign(AppUtils.getEncodedChannelCode(this));
	 	
        welcomeValue = this.getIntent().getStringExtra(welcomeKey );
        ClientController.getController().getContext();
        
        // currentUser comes from the overall cache; without it, or without its id, userId keeps
        // its previous value.
        UserLoginResponseBody currentUser = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache().get("currentUser");
	 	if (currentUser!=null && currentUser.getUserId()!=null)
	 	{
	 		userId = currentUser.getUserId();
	 	}     
        progressBar = new HiCDMAProgressBarforFullScreen(this);
        if (true) {
            LogUtil.toConsole("ProcessAssignmentActivityonCreate");
        }
        super.onCreate(savedInstanceState);
    }
    
	@Override 
	protected void onPause() { 
	    super.onPause(); 
	    StatService.onPause(this); // baidu统计
	    IRMonitor.getInstance(this).onPause();
	}
	@Override 
	protected void onResume() { 
	    super.onResume(); 
	    StatService.onResume(this); // baidu统计
	    IRMonitor.getInstance(this).onResume();
	 
	}

    @Override
    protected void onStart() {
        // The task is started on every onStart, including returns from other screens, but only
        // when LoginChecker reports a login; otherwise the screen just shows its layout.
        boolean userLoginState = LoginChecker.isLoggedIn("") ;
        
        if (userLoginState) {
            LogUtil.toConsole("用户已经登录");
            
            startupTask = new StartupTask(ReservingAssignment.this);
            String url_Asynctask = "555";
            startupTask.execute(new String[]{url_Asynctask});
        }
        
        super.onStart();
    }

	/**
	 * Replaced by a new task each time onStart sees a login.
	 */
	private StartupTask startupTask;
	
}
