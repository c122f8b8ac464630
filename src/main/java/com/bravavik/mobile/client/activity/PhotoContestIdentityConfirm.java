/*
 * Collects a photo-contest entrant's identity details and one gallery image, validates them, and
 * hands the submission to IdentitySubmitTask. onCreate binds the views and reads userId from the
 * cached "currentUser" login result. onClick reads userId again, then either opens the system
 * image picker with request code 1 or runs the validation chain. onActivityResult stores the
 * picked URI in imageUri and shows a reduced-colour preview. The save branch submits only when
 * imageUri is non-null and every check, including the agreement checkbox, passes.
 */
package com.bravavik.mobile.client.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.LogUtil;
import com.bravavik.mobile.client.utils.TextValidator;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 参赛图片确认信息界面
 */
public class PhotoContestIdentityConfirm extends MenuActivity implements OnClickListener {
    private Button uploadButton; // 上传图片按钮
    private ImageView previewImage; // 图片的预览窗口
    String userId;
    EditText nameInput;
    EditText phoneInput;
    EditText idCardInput;
    EditText emailInput;
    EditText addressInput;
    Button saveButton; // 保存信息按钮
    /**
     * Set by onActivityResult from the picker's result; the save branch refuses to submit while it
     * is null, so a photo must be chosen before saving.
     */
    Uri imageUri; // 读取当前手机中图片的路径
    ContentResolver contentResolver; // 创建一个内容解析流对象
    HiCDMAProgressBarforFullScreen progressBar; // 数据传输时显示进度条
    private TextView noticeText; // 提示链接
    static String flagValue = "true";
    private CheckBox agreeCheckBox; // 是否同意的复选框
    
    // 获取流
    private static byte[] readStream(InputStream inputStream) throws IOException {
        // Copies the stream in 1 KB chunks until read returns -1, so a 2500-byte image arrives as
        // 1024 + 1024 + 452 bytes. It closes both the byte buffer and the caller's input stream
        // before returning, so the caller cannot reuse the stream.
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inputStream.close();
        return data;
    }
    
    /**
     * Looks up the cached login result under the key "currentUser" and keeps its user id; the cast
     * assumes that cache entry is a UserLoginResponseBody. It runs in onCreate and again on every
     * click, so userId follows the cache at click time.
     */
    private void loadCurrentUser() {
        ClientController.getController();
        UserLoginResponseBody currentUserResult = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser", PhotoContestIdentityConfirm.this);
        this.userId = currentUserResult.getUserId();
    }
    
    // 页面的oncreate方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_contest_identity_confirm_layout);
        
        nameInput = (EditText)this.findViewById(R.id.photo_contest_identity_name);
        phoneInput = (EditText)this.findViewById(R.id.photo_contest_identity_phone);
        uploadButton = (Button)findViewById(R.id.photo_contest_identity_confirm_upload_btn);
        previewImage = (ImageView)this.findViewById(R.id.photo_contest_identity_img);
        idCardInput = (EditText)this.findViewById(R.id.photo_contest_identity_id);
        emailInput = (EditText)this.findViewById(R.id.photo_contest_identity_email);
        addressInput = (EditText)this.findViewById(R.id.photo_contest_identity_add);
        saveButton = (Button)this.findViewById(R.id.photo_contest_save_info);
        agreeCheckBox = (CheckBox)this.findViewById(R.id.photo_contest_identity_agree);
        noticeText = (TextView)this.findViewById(R.id.photo_contest_should_know);
        progressBar = new HiCDMAProgressBarforFullScreen(this);
        
        this.loadCurrentUser();
        
        uploadButton.setOnClickListener(this); // 点击上传图片按钮，进入系统相册选择界面
        saveButton.setOnClickListener(this); // 点击保存照片信息按钮
        noticeText.setOnClickListener(new NoticeClickListener(PhotoContestIdentityConfirm.this)); // 点击提示链接
        
    }
    
    // 点击事件结果处理方法
    @Override
    public void onClick(View v) {
        this.loadCurrentUser();
        switch (v.getId()) {
        
        // 点击上传图片时
        case R.id.photo_contest_identity_confirm_upload_btn:
            // ACTION_PICK on the external images collection opens the system gallery; request code
            // 1 is the only code onActivityResult handles.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1); // 显示图片列表
            break;
        
        // 点击保存信息按钮
        case R.id.photo_contest_save_info:
            boolean checkResult;
            // Each check below runs only if the earlier ones passed, so at most one field shows an
            // error per tap. checkEmpty is treated as passing when it returns true, which is why
            // the name check is the outer condition.
            TextValidator validator = new TextValidator();
            if (validator.checkEmpty(nameInput, "请填写您的姓名")) {
                
                // 验证中文
                String consigneeName = nameInput.getText().toString();
                String chinese = "";
                Matcher matcher = Pattern.compile("[\u4e00-\u9fa5]").matcher(consigneeName);
                while (matcher.find()) {
                    chinese += matcher.group();
                }
                if (!chinese.equals(consigneeName)) {
                    nameInput.requestFocus();
                    nameInput.setError("只能包含中文");
                    checkResult = false;
                }
                // 验证收货人名字不能全为数字
                else if (TextValidator.isAllDigits(nameInput.getText().toString())) {
                    nameInput.requestFocus();
                    nameInput.setError("收货人不能全为数字");
                    checkResult = false;
                }
                else if (!validator.checkPattern(idCardInput, "请填写您的身份证号码", "^\\d{15}|(\\d{17}(\\d|X|x))$")) {
                    checkResult = false;
                }
                else if (!validator.checkPattern(phoneInput, "请填写您的手机号码", "^(14|13|15|18)\\d{9}$")) {
                    checkResult = false;
                }
                else if (!validator.checkPattern(emailInput, "请填写您正确的电子邮箱", "^\\w+((-\\w+)|(\\.\\w+))*\\@[0-9a-zA-Z]+((-|\\.)[0-9a-zA-Z]+)*\\.[0-9a-zA-Z]+$")) {
                    checkResult = false;
                }
                else if (!validator.checkEmpty(addressInput, "请填写您的地址")) {
                    checkResult = false;
                }
                // 验证地址
                else if (!TextValidator.isValidText(addressInput.getText().toString())) {
                    addressInput.requestFocus();
                    addressInput.setError("只能包含中文、数字、字符或下划线");
                    checkResult = false;
                }
                // 验证是否同意
                else {
                    // The checkbox decides the result only after every field check has passed; an
                    // unchecked box gives no field error, only the toast below.
                    checkResult = agreeCheckBox.isChecked();
                }
            }
            else {
                checkResult = false;
            }
            
            // Both conditions are needed: valid fields and a chosen image. The button is disabled
            // before the task starts, so repeated taps cannot launch a second submission.
            if (checkResult && imageUri != null) {
                
                saveButton.setEnabled(false);
                
                // 数据提交函数
                new IdentitySubmitTask(this).execute();
                
            }
            else {
                // One toast covers both a missing image and a failed field; return leaves the save
                // button enabled so the user can correct the input and retry.
                Toast.makeText(this, "未选择图片或信息填写有误", Toast.LENGTH_SHORT).show();
                return;
            }
            break;
        
        default:
            break;
        
        }
        
    }
    
    // 回调函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        InputStream is;
        contentResolver = this.getContentResolver();
        byte[] b = null;
        Bitmap bit = null;
        // resultCode is not consulted. If data is null, data.getData() throws, the catch below
        // swallows it, and the previous preview stays in place.
        if (requestCode == 1) {
            try {
                imageUri = data.getData(); // 获取用户选择文件的URI
                LogUtil.toConsole("被选择的图片路径" + imageUri.toString()); // 输出图片路径，以便查看
                is = contentResolver.openInputStream(Uri.parse(imageUri.toString())); // 通过ContentProvider创建一个照片的内存空间流对象
                b = readStream(is); // 获取当前选择返回文件的字节数组
                // 压缩照片预览
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving preview
                // memory; the purgeable flags let older Android versions reclaim the decoded
                // pixels.
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                // 显示选择的图片
                if (b != null) {
                    bit = BitmapFactory.decodeByteArray(b, 0, b.length, opt); // 把数组转换成Bitmap图片
                }
                // If decoding fails, bit stays null and setImageBitmap(null) clears the preview.
                previewImage.setImageBitmap(bit);
            }
            catch (Exception e) {
            }
            
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    // 活动控制
    @Override
    protected void onStart() {
        // These lifecycle overrides only delegate to the superclass and add no behaviour.
        super.onStart();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
