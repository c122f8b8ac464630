/*
 * Lets a staff member report a phone sale by picking an activity, a brand and a model and entering
 * an IMEI and a phone number; when started with extras it instead shows an existing report and
 * lets it be edited. onCreate starts ActivityTask. Choosing an activity clears the brand and model
 * and starts MobileBrandTask, whose completion starts MobileModleTask; choosing a brand reloads
 * only the models. Each dialog reads parallel name arrays and bean lists that these tasks fill on
 * the UI thread, together with the shared CURRENT_* indices and selected beans. Submit either
 * validates and runs SalesReportTask or, in edit mode, runs ModifySalesAsy.
 */
package com.bravavik.mobile.staff.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.activity.CaptureActivity;
import com.bravavik.mobile.client.activity.HomeActivity116;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.StaffPhoneBrandInfo;
import com.bravavik.mobile.client.domain.StaffSaleModify;
import com.bravavik.mobile.client.domain.StaffSalesReportResponseBody;
import com.bravavik.mobile.client.domain.StaffSearchActivityBean;
import com.bravavik.mobile.client.domain.StaffSearchMobileModileBean;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.StaffService;
import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.utils.ValidateUtil;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 上报销量
 */

public class StaffSaleReportedActivity extends StaffIndexHomeActivity {

    /**
     * Mode codes for getControls: SALEDETAILS locks every input for viewing, MSALEDETAILS unlocks
     * them for editing.
     */
    private static final int SALEDETAILS = 1;
    private static final int MSALEDETAILS = 2;
    /**
     * The fields from actionName through mTag hold the extras of an existing report;
     * ModifySalesAsy uses action_id, brand_id and model_id as fallbacks and sends action_id,
     * serialId and mobile_no alongside the edited values.
     */
    private String actionName;
    private String modelName;
    private String brandName;
    private String serialId;
    private String action_id;
    private String mobile_no;
    private String brand_id;
    private String model_id;
    private String mTag;

    /**
     * Non-null only when the screen was opened with extras; onClick uses it to decide whether the
     * check and submit buttons search and report, or edit and save.
     */
    private Bundle mBundle;

    private Button backHome;
    private ImageButton backClientBtn;
    private ImageButton selectActivityLayout;
    private TextView selectActivityText;
    private ImageButton selectMobileModleLayout;
    private TextView selectMobileModileText;
    private ImageButton selectMobileBrandLayout;
    private TextView selectMobileBrandText;
    private EditText mobileNumberet;
    private EditText IMEIet;
    private Button submit;
    private Button check;
    private Button m_barCoder;

    /**
     * Index of the current choice in each dialog. It is preselected the next time that dialog
     * opens. clearModleDialog and clearMobileModleDialog reset it to 0 so a stale index never
     * points past a newly loaded shorter list.
     */
    private int CURRENT_ACTION = 0;
    private int CURRENT_MODLE = 0;
    private int CURRENT_BRAND = 0;


    /**
     * Shared by every task. A new dialog is created by each onLoading call, and the field keeps
     * the latest one after it is dismissed.
     */
    private HiCDMAProgressBarView mProgressDialog;

    private StaffService mStaffService;
    /**
     * Each bean list is filled together with the matching name array below, so index i of
     * mActivitys, mMobileBrands or mMobileModles labels bean i. The dialog listeners rely on this
     * when they turn a clicked position into a bean.
     */
    private List<StaffSearchActivityBean> mStaffSearchActivityBeans;
    private List<StaffSearchMobileModileBean> mStaffSearchMobileModileBeans;
    private List<StaffPhoneBrandInfo> mStaffSearchPhoneBrandBeans;
    private StaffSearchActivityBean mSelectedActivityBean;
    private StaffPhoneBrandInfo mSelectedMobileBrandBean;
    private StaffSearchMobileModileBean mSelectedMobileModileBean;
    /**
     * Written by ModifySalesAsy on the background thread and read in its onPostExecute, because
     * that task returns no result of its own.
     */
    private List<StaffSaleModify> mStaffSaleModify;

    private String[] mMobileModles;
    private String[] mMobileBrands;
    private String[] mActivitys;

    /**
     * One Toast reused by showTextToast, so a new message replaces the visible text instead of
     * queueing another toast.
     */
    private Toast toast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_sale_reported);
        SysApplication.getInstance().addActivity(this);

        // The views must be bound before getControls and setValueforSales touch them, and the
        // activity list is requested in both modes.
        init();
        initData();
        // A non-null bundle switches the screen into view mode: the inputs are locked first, then
        // filled with the report's values.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            getControls(1);
            modelName = mBundle.getString("ModelName");
            brandName = mBundle.getString("brandName");
            serialId = mBundle.getString("serialId");
            action_id = mBundle.getString("action_id");
            mobile_no = mBundle.getString("mobileNo");
            actionName = mBundle.getString("actionName");
            brand_id = mBundle.getString("brand_id");
            model_id = mBundle.getString("model_id");
            mTag = mBundle.getString("MTag");

            setValueforSales();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. 99 is also the request code the barcode button uses,
        // and the scanned text arrives in the "code" extra and replaces the IMEI field.
        if (resultCode == 99) {
            IMEIet.setText(data.getStringExtra("code"));

        }

    }

    /**
     * Binds the views and routes most clicks to onClick. The barcode button has its own listener
     * that opens CaptureActivity for a result.
     */
    private void init() {
        backClientBtn = (ImageButton) findViewById(R.id.staff_index_top_back_client);
        backClientBtn.setOnClickListener(this);
        m_barCoder = (Button) findViewById(R.id.barcoder);
        m_barCoder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StaffSaleReportedActivity.this, CaptureActivity.class);
                startActivityForResult(intent, 99);
            }
        });

        selectActivityLayout = (ImageButton) findViewById(R.id.staff_sales_report_select_activity);
        selectActivityLayout.setOnClickListener(this);
        selectActivityText = (TextView) findViewById(R.id.staff_sales_report_select_activity_text);

        selectMobileModleLayout = (ImageButton) findViewById(R.id.staff_sales_report_select_mobile_modle);
        selectMobileModleLayout.setOnClickListener(this);
        selectMobileModileText = (TextView) findViewById(R.id.staff_sales_report_select_mobile_modle_text);

        selectMobileBrandLayout = (ImageButton) findViewById(R.id.staff_sales_report_select_mobile_brand);
        selectMobileBrandLayout.setOnClickListener(this);
        selectMobileBrandText = (TextView) findViewById(R.id.staff_sales_report_select_mobile_brand_text);

        IMEIet = (EditText) findViewById(R.id.staff_sales_report_select_IMEI_edit);

        mobileNumberet = (EditText) findViewById(R.id.staff_sales_report_select_phone_number_edit);

        submit = (Button) findViewById(R.id.staff_sales_report_submit);
        submit.setOnClickListener(this);

        check = (Button) findViewById(R.id.staff_sales_report_check);
        check.setOnClickListener(this);

        backHome = (Button) findViewById(R.id.staff_sales_report_back_home);
        backHome.setOnClickListener(this);

    }

    /**
     * Other values change nothing. Mode MSALEDETAILS only re-enables the inputs and leaves the
     * button labels that mode SALEDETAILS set.
     */
    private void getControls(int ModifyTag) {
        if (ModifyTag == SALEDETAILS) {
            selectActivityLayout.setEnabled(false);
            selectMobileModleLayout.setEnabled(false);
            selectMobileBrandLayout.setEnabled(false);
            IMEIet.setEnabled(false);
            mobileNumberet.setEnabled(false);
            submit.setText("保存");
            check.setText("修改");
        } else if (ModifyTag == MSALEDETAILS) {
            selectActivityLayout.setEnabled(true);
            selectMobileModleLayout.setEnabled(true);
            selectMobileBrandLayout.setEnabled(true);
            IMEIet.setEnabled(true);
            mobileNumberet.setEnabled(true);

        }


    }

    /**
     * Copies the extras into the views. When mTag is "确认成功" both action buttons are hidden, so
     * such a report cannot be modified from here.
     */
    private void setValueforSales() {
        selectActivityText.setText(actionName);
        selectMobileModileText.setText(modelName);
        selectMobileBrandText.setText(brandName);
        mobileNumberet.setText(mobile_no);
        IMEIet.setText(serialId);
        if (mTag.equals("确认成功")) {
            submit.setVisibility(View.GONE);
            check.setVisibility(View.GONE);
        }

    }

    private void initData() {
        mStaffService = new StaffService();
        loadingActionTask();
    }

    /**
     * The list requests pass userName as the operator number; the model request passes an empty
     * string, since MobileModleTask takes its inputs from the selected beans.
     */
    private void loadingActionTask() {
        ActivityTask task = new ActivityTask();
        task.execute(new String[]{userName});
    }

    private void loadingBrandTask() {
        MobileBrandTask task = new MobileBrandTask();
        task.execute(new String[]{userName});
    }

    private void loadingModleTask() {
        MobileModleTask task = new MobileModleTask();
        task.execute(new String[]{""});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.staff_index_top_back_client:
                backClient();
                break;

            case R.id.staff_sales_report_back_home:
                super.backHome(this);
                break;

            case R.id.staff_sales_report_select_activity:
                // The list is an empty list rather than null once ActivityTask has finished
                // without data, so this shows the "no activity" message. Before the task finishes,
                // the list is still null and the same message is shown.
                if (mStaffSearchActivityBeans != null && mStaffSearchActivityBeans.size() > 0) {
                    createActivityDialog();
                } else {
                    showTextToast("没有可选择的活动");
                }
                break;

            case R.id.staff_sales_report_select_mobile_brand:
                // An activity must be chosen first. If the brand list is still null while its
                // request is running, none of the branches match and the click does nothing.
                if (mSelectedActivityBean != null && mStaffSearchPhoneBrandBeans != null && mStaffSearchPhoneBrandBeans.size() > 0) {
                    createMobileBrandDialog();
                } else if (mSelectedActivityBean == null) {
                    showTextToast("请先选择活动");
                } else if (mStaffSearchPhoneBrandBeans != null && mStaffSearchPhoneBrandBeans.size() == 0) {
                    showTextToast("没有可选择的品牌");
                }
                break;

            case R.id.staff_sales_report_select_mobile_modle:
                // Same order of checks as for brands, but for the model list that MobileModleTask
                // fills.
                if (mSelectedActivityBean != null && mStaffSearchMobileModileBeans != null && mStaffSearchMobileModileBeans.size() > 0) {
                    createMobileModleDialog();
                } else if (mSelectedActivityBean == null) {
                    showTextToast("请先选择活动");
                } else if (mStaffSearchMobileModileBeans != null && mStaffSearchMobileModileBeans.size() == 0) {
                    showTextToast("没有可选择的机型");
                }
                break;

            case R.id.staff_sales_report_check:
                // Without extras this button opens the sales search list; in edit mode it unlocks
                // the inputs through getControls(MSALEDETAILS).
                if (mBundle == null) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(this, StaffSaleSearchListActivity.class);
                    startActivity(mIntent);
                }else {
                    getControls(2);

                }
                break;

            case R.id.staff_sales_report_submit:
                // A new report is validated first. An edit is sent as it stands: validateData is
                // not called on this path.
                if (mBundle == null) {
                    if (validateData()) {
                        salesReportSubmit();
                    }
                }else {
                    ModifySalesAsy mAsy = new ModifySalesAsy();
                    mAsy.execute();

                }
                break;
        }

    }

    private void backClient() {
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity116.class);
        this.startActivity(intent);
        finish();

    }

    private void salesReportSubmit() {
        SalesReportTask task = new SalesReportTask();
        task.execute(new String[]{""});
    }

    /**
     * Checks stop at the first failure and mark only that field. An empty IMEI, then a badly
     * formatted IMEI, then a phone number rejected by ValidateUtil. The result is true only when
     * all three checks pass.
     */
    private boolean validateData() {
        boolean flag = false;
        String imei = IMEIet.getText().toString().trim();
        if ("".equals(imei)) {
            IMEIet.setError("手机串号不能为空");
        } else if (!validateIMEI(imei)) {
            IMEIet.setError("输入的手机串号格式不正确");
        } else {
            if (!ValidateUtil.validateMobileNumber(mobileNumberet.getText().toString().trim())) {
                mobileNumberet.setError("输入的手机号码格式不正确");
            } else {
                flag = true;
            }

        }

        return flag;
    }

    /**
     * Accepts only digits and upper-case A–F with a length of exactly 8, 14 or 15. For example, a
     * 14-character value of digits matches p2, "35a99001" fails because of the lower-case letter,
     * and a 16-digit value matches none.
     */
    private boolean validateIMEI(String imei) {
        Pattern p1 = Pattern.compile("^[0-9A-F]{8}$");
        Pattern p2 = Pattern.compile("^[0-9A-F]{14}$");
        Pattern p3 = Pattern.compile("^[0-9A-F]{15}$");
        Matcher m1 = p1.matcher(imei);
        Matcher m2 = p2.matcher(imei);
        Matcher m3 = p3.matcher(imei);
        return m1.matches() || m2.matches() || m3.matches();

    }

    private void createActivityDialog() {

        // Choosing an activity invalidates the brand and model, so both are cleared before the
        // brand list for the new activity is requested.
        new AlertDialog.Builder(this)
                .setTitle("选择活动")
                .setSingleChoiceItems(mActivitys, CURRENT_ACTION, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CURRENT_ACTION = which;
                        selectActivityText.setText(mActivitys[CURRENT_ACTION]);
                        // The clicked position indexes the bean list directly; this works because
                        // ActivityTask builds mActivitys in the same order as the list.
                        mSelectedActivityBean = mStaffSearchActivityBeans.get(CURRENT_ACTION);
                        clearModleDialog();
                        dialog.dismiss();
                        loadingBrandTask();
                    }
                }).show();

    }

    private void createMobileBrandDialog() {

        // Choosing a brand clears only the model and then reloads the models for the pair of
        // activity and brand.
        new AlertDialog.Builder(this)
                .setTitle("选择手机品牌")
                .setSingleChoiceItems(mMobileBrands, CURRENT_BRAND, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CURRENT_BRAND = which;
                        selectMobileBrandText.setText(mMobileBrands[CURRENT_BRAND]);
                        mSelectedMobileBrandBean = mStaffSearchPhoneBrandBeans.get(CURRENT_BRAND);
                        clearMobileModleDialog();
                        dialog.dismiss();
                        loadingModleTask();
                    }
                }).show();
    }

    private void createMobileModleDialog() {
        // The last dialog in the chain: it only records the model and starts no request.
        new AlertDialog.Builder(this)
                .setTitle("选择手机机型")
                .setSingleChoiceItems(mMobileModles, CURRENT_MODLE, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CURRENT_MODLE = which;
                        selectMobileModileText.setText(mMobileModles[CURRENT_MODLE]);
                        mSelectedMobileModileBean = mStaffSearchMobileModileBeans.get(CURRENT_MODLE);
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Resets brand and model, both index and bean, and puts the prompt texts back on their labels.
     * Used when the activity changes.
     */
    private void clearModleDialog() {
        CURRENT_MODLE = 0;
        mSelectedMobileModileBean = null;
        selectMobileModileText.setText("选择手机机型");
        CURRENT_BRAND = 0;
        mSelectedMobileBrandBean = null;
        selectMobileBrandText.setText("选择手机品牌");
    }

    /**
     * Resets only the model; used when the brand changes while the activity stays.
     */
    private void clearMobileModleDialog() {
        CURRENT_MODLE = 0;
        mSelectedMobileModileBean = null;
        selectMobileModileText.setText("选择手机机型");
    }

    private void showTextToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();

    }

    /**
     * Replaces any earlier dialog reference with a new one, so a later dismiss affects only the
     * dialog created last.
     */
    private void onLoading() {
        mProgressDialog = new HiCDMAProgressBarView(this);
        mProgressDialog.show();
    }

    private class ActivityTask extends AsyncTask<String, Void, List<StaffSearchActivityBean>> {

        /**
         * The service call runs on the background thread. The NetExceptionCallBack starts a fresh
         * ActivityTask with the same operator number when the service reports flag 1.
         */
        @Override
        protected List<StaffSearchActivityBean> doInBackground(final String... params) {
            final String mOper_no = params[0];

            List<Parameter> parameters = new ArrayList<Parameter>();
            List<StaffSearchActivityBean> activitys = mStaffService.staffSearchActivity(parameters, mOper_no,
                    StaffSaleReportedActivity.this, new APIService.NetExceptionCallBack() {

                        @Override
                        public void netExceptionCallback(final int flag) {
                            if (1 == flag) {
                                new ActivityTask().execute(mOper_no);
                            }
                        }
                    });
            // An empty list is turned into null, so onPostExecute needs only one branch for "no
            // data".
            if (activitys == null || activitys.size() <= 0) {
                activitys = null;
            }
            return activitys;
        }

        @Override
        protected void onPostExecute(List<StaffSearchActivityBean> result) {
            // On success the names are copied out in list order. On no data an empty list and an
            // empty array are stored, so later clicks show the "no activity" message instead of
            // opening an empty dialog.
            if (result != null) {
                mStaffSearchActivityBeans = result;
                mActivitys = new String[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    String action_name = result.get(i).getAction_name();
                    mActivitys[i] = action_name;
                }
            } else {
                mStaffSearchActivityBeans = new ArrayList<StaffSearchActivityBean>();
                mActivitys = new String[0];
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            onLoading();
        }
    }

    private class MobileBrandTask extends AsyncTask<String, Void, List<StaffPhoneBrandInfo>> {

        @Override
        protected List<StaffPhoneBrandInfo> doInBackground(final String... params) {
            final String oper_no = params[0];
            // With no activity selected an empty action id is sent.
            String action_id = "";
            if (mSelectedActivityBean != null) {
                action_id = mSelectedActivityBean.getAction_id();
            }
            List<Parameter> parameters = new ArrayList<Parameter>();
            List<StaffPhoneBrandInfo> brands = mStaffService.getStaffPhoneBrandList(parameters, oper_no, action_id,
                    StaffSaleReportedActivity.this, new APIService.NetExceptionCallBack() {

                        @Override
                        public void netExceptionCallback(final int flag) {
                            // On flag 1 a new brand task is started with the same operator number.
                            if (1 == flag) {
                                new MobileBrandTask().execute(oper_no);
                            }
                        }
                    });
            if (brands == null || brands.size() <= 0) {
                brands = null;
            }
            return brands;
        }

        @Override
        protected void onPostExecute(List<StaffPhoneBrandInfo> result) {
            // Builds mMobileBrands parallel to the bean list, or stores empty ones when nothing
            // came back.
            if (result != null) {
                mStaffSearchPhoneBrandBeans = result;
                mMobileBrands = new String[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    String brand = result.get(i).getBrand_name();
                    mMobileBrands[i] = brand;
                }
            } else {
                mStaffSearchPhoneBrandBeans = new ArrayList<StaffPhoneBrandInfo>();
                mMobileBrands = new String[0];
            }
            // This dialog is not dismissed here. The model task started next shows no dialog of
            // its own and dismisses mProgressDialog when it finishes, which closes the one this
            // brand task opened.
            loadingModleTask();
        }

        @Override
        protected void onPreExecute() {
            onLoading();
        }
    }

    private class MobileModleTask extends AsyncTask<String, Void, List<StaffSearchMobileModileBean>> {

        @Override
        protected List<StaffSearchMobileModileBean> doInBackground(final String... params) {

            String action_id = "";
            if (mSelectedActivityBean != null) {
                action_id = mSelectedActivityBean.getAction_id();
            }
            final String actionIdCopy = action_id;
            List<Parameter> parameters = new ArrayList<Parameter>();
            List<StaffSearchMobileModileBean> modiles;
            // Filters by the selected brand's id when one exists; otherwise the brand id is empty,
            // as happens right after a new activity's brands load.
            if (mSelectedMobileBrandBean != null) {
                modiles = mStaffService.staffSearchMobileModile(parameters, action_id, mSelectedMobileBrandBean.getBrand_id(),
                        StaffSaleReportedActivity.this, new APIService.NetExceptionCallBack() {

                            @Override
                            public void netExceptionCallback(final int flag) {
                                if (1 == flag) {
                                    // The retry passes actionIdCopy as a parameter, but
                                    // doInBackground reads the selected beans again and ignores
                                    // its parameters.
                                    new MobileModleTask().execute(actionIdCopy);
                                }
                            }
                        });
            } else {
                modiles = mStaffService.staffSearchMobileModile(parameters, action_id, "", StaffSaleReportedActivity.this,
                        new APIService.NetExceptionCallBack() {

                            @Override
                            public void netExceptionCallback(final int flag) {
                                if (1 == flag) {
                                    new MobileModleTask().execute(actionIdCopy);
                                }
                            }
                        });
            }

            if (modiles == null || modiles.size() <= 0) {
                modiles = null;
            }
            return modiles;
        }

        @Override
        protected void onPostExecute(List<StaffSearchMobileModileBean> result) {
            // Same normalisation as the other list tasks; this is also where the progress dialog
            // from the brand step is closed.
            if (result != null) {
                mStaffSearchMobileModileBeans = result;
                mMobileModles = new String[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    String modle = result.get(i).getModel_name();
                    mMobileModles[i] = modle;
                }
            } else {
                mStaffSearchMobileModileBeans = new ArrayList<StaffSearchMobileModileBean>();
                mMobileModles = new String[0];
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        /**
         * Left empty so that no second dialog is created while the brand task's dialog is still
         * showing.
         */
        @Override
        protected void onPreExecute() {
        }

    }

    private class SalesReportTask extends AsyncTask<String, Void, StaffSalesReportResponseBody> {

        @Override
        protected StaffSalesReportResponseBody doInBackground(final String... params) {
            // Each value is read when the task runs. An id becomes empty when its bean was never
            // chosen, which can happen because validateData checks only the text fields.
            final String oper_no = userName;
            String serial_id = IMEIet.getText().toString().trim();
            String mobile_no = mobileNumberet.getText().toString().trim();
            String action_id = "";
            if (mSelectedActivityBean != null) {
                action_id = mSelectedActivityBean.getAction_id();
            }
            String model_id = "";
            if (mSelectedMobileModileBean != null) {
                model_id = mSelectedMobileModileBean.getModel_id();
            }
            String brand_id = "";
            if (mSelectedMobileBrandBean != null) {
                brand_id = mSelectedMobileBrandBean.getBrand_id();
            }

            List<Parameter> parameters = new ArrayList<Parameter>();
            StaffSalesReportResponseBody body = mStaffService.staffSalesReport(parameters, oper_no, serial_id, mobile_no, model_id,
                    brand_id, action_id, StaffSaleReportedActivity.this, new APIService.NetExceptionCallBack() {

                        @Override
                        public void netExceptionCallback(final int flag) {
                            if (1 == flag) {
                                // On flag 1 the whole report is sent again by a new task, which
                                // reads the fields again.
                                new SalesReportTask().execute("");
                            }
                        }
                    });
            if (body == null) {
                body = null;
            }
            return body;
        }

        @Override
        protected void onPostExecute(StaffSalesReportResponseBody result) {
            // STATUS "1" shows the waiting-for-review message through the shared toast. STATUS "0"
            // shows the server's COMMON_MSG in a separate Toast. A null body or any other status
            // shows nothing.
            if (result != null && "1".equals(result.getSTATUS())) {
                showTextToast("上报成功，请等待审核！");
            } else if (result != null && "0".equals(result.getSTATUS())) {
                Toast.makeText(StaffSaleReportedActivity.this, ""+result.getCOMMON_MSG(), Toast.LENGTH_SHORT).show();
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            // A dialog is created only when the field is still null; the field keeps its last
            // dialog after a dismiss.
            if (mProgressDialog == null) {
                onLoading();
            }
        }
    }

    private class ModifySalesAsy extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // The edited IMEI and number are sent without trimming, unlike in SalesReportTask.
            final String oper_no = userName;
            String staff_id = staffID;
            String modifySerialId = IMEIet.getText().toString();
            String modifyMobile = mobileNumberet.getText().toString();
            String modifyActionId = "";
            // Each id comes from a bean chosen in this session, or else from the extras. For
            // example, after picking a new activity but no brand, clearModleDialog has nulled the
            // brand bean, so the brand_id from the extras is sent with the new activity id.
            if (mSelectedActivityBean != null) {
                modifyActionId = mSelectedActivityBean.getAction_id();
            } else {
                modifyActionId = action_id;
            }
            String modifyBrandId = "";
            if (mSelectedMobileBrandBean != null) {
                modifyBrandId = mSelectedMobileBrandBean.getBrand_id();
            } else {
                modifyBrandId = brand_id;
            }
            String modifyModelId = "";
            if (mSelectedMobileModileBean != null) {
                modifyModelId = mSelectedMobileModileBean.getModel_id();
            } else {
                modifyModelId = model_id;
            }


            List<Parameter> parameters = new ArrayList<Parameter>();
            // Sends the report's original action_id, serialId and mobile_no from the extras
            // together with the edited values. The result is kept in mStaffSaleModify rather than
            // returned.
            mStaffSaleModify = mStaffService.staffSaleModify(parameters, oper_no, staff_id, action_id, serialId, mobile_no, modifyActionId, modifySerialId, modifyMobile,
                    modifyBrandId, modifyModelId, StaffSaleReportedActivity.this, new APIService.NetExceptionCallBack() {
                        @Override
                        public void netExceptionCallback(int flag) {
                            if (1 == flag) {
                                new ModifySalesAsy().execute();
                            }
                        }
                    });

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // Only the first element's error code is read: "0" means saved, "1" means wrong data,
            // "2" means nothing to update, and any other code shows no message.
            if (mStaffSaleModify != null) {
                if (mStaffSaleModify.get(0).getErrorCode().equals("0")){
                    Toast.makeText(StaffSaleReportedActivity.this,"销量修改成功",Toast.LENGTH_SHORT).show();
                }
                if (mStaffSaleModify.get(0).getErrorCode().equals("1")){
                    Toast.makeText(StaffSaleReportedActivity.this,"您所修改的销量信息有误",Toast.LENGTH_SHORT).show();
                }
                if (mStaffSaleModify.get(0).getErrorCode().equals("2")){
                    Toast.makeText(StaffSaleReportedActivity.this,"无销量值更新",Toast.LENGTH_SHORT).show();
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Each edit request opens its own progress dialog, which onPostExecute dismisses
            // through the shared field.
            onLoading();
            super.onPreExecute();
        }
    }
}
