/*
 * Lets a signed-in user pick a contest photo from the camera or the gallery, name and describe it,
 * and submit it through uploadtask. The upload button shows a dialog whose two buttons hand off to
 * CameraPickListener and AlbumPickListener. For request code 1, onActivityResult reads the
 * returned content URI into imageBytes and a preview bitmap. For request code 0, it takes the
 * bitmap from the result's "data" extra and writes it as a JPEG under BRAVAVIK/myImage on external
 * storage, recording the location in imagePath. The source field records which branch produced the
 * current image, and submit validates the two text fields before disabling itself and starting the
 * task.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.utils.TextValidator;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

// 图片上传页面显示
public class PhotoContestUpload extends MenuActivity implements OnClickListener {
    EditText nameInput; // 大作名
    EditText descriptionInput; // 大作介绍
    private Button cancelButton;
    String userId;
    private ImageButton uploadButton; // 上传图片按钮
    private ImageView previewImage; // 图片的预览窗口
    Button submitButton; // 提交图片按钮
    private LinearLayout instructionLayout; // 说明布局
    Uri imageUri; // 读取当前手机中图片的路径
    ContentResolver contentResolver; // 创建一个内容解析流对象
    /**
     * Set only by the request-code-0 branch, to the JPEG path that branch writes.
     */
    String imagePath; // 图片的保存路径
    HiCDMAProgressBarforFullScreen progressBar; // 数据传输时显示进度条
    static String flagValue = "false";
    /**
     * lastBitmap keeps the previous gallery preview so it can be recycled before the next one is
     * decoded, keeping one such bitmap alive at a time.
     */
    private Bitmap previewBitmap, lastBitmap;
    /**
     * Filled by the request-code-1 branch; readStream closes imageStream, so only imageBytes stays
     * usable afterwards.
     */
    private InputStream imageStream; // 流对象
    private byte[] imageBytes; // 图片对象的字节数组
    /**
     * Starts as "book", becomes "mac" after a gallery result and "book" again after a camera
     * result.
     */
    String source = "book";
    
    /**
     * Reads the cached "currentUser" login result and keeps its user id; the cast assumes that
     * entry is a UserLoginResponseBody. onClick calls it again so userId reflects the cache at
     * click time.
     */
    private void loadCurrentUser() {
        ClientController.getController();
        UserLoginResponseBody currentUserResult = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser", PhotoContestUpload.this);
        this.userId = currentUserResult.getUserId();
    }
    
    // 页面的创建方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_contest_upload_layout);
        
        uploadButton = (ImageButton)this.findViewById(R.id.photo_contest_upload_btn);
        instructionLayout = (LinearLayout)this.findViewById(R.id.photo_contest_img_instruction_layout);
        previewImage = (ImageView)this.findViewById(R.id.photo_contest_upload_preview);
        nameInput = (EditText)this.findViewById(R.id.photo_contest_img_name_et);
        descriptionInput = (EditText)this.findViewById(R.id.photo_contest_img_instruction_et);
        cancelButton = (Button)this.findViewById(R.id.photo_contest_img_cancle_btn);
        submitButton = (Button)this.findViewById(R.id.photo_contest_img_submit_btn);
        progressBar = new HiCDMAProgressBarforFullScreen(this);
        this.loadCurrentUser();
        
        uploadButton.setOnClickListener(this); // 点击上传图片按钮，进入系统相册选择界面
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this); // 点击提交图片按钮时
        cancelButton.setOnClickListener(this);
        
    }
    
    // 点击事件结果处理方法
    @Override
    public void onClick(View v) {
        this.loadCurrentUser();
        
        switch (v.getId()) {
        
        // 点击上传图片时
        case R.id.photo_contest_upload_btn:
            System.out.println("xianshi.....");
            // Reveals the instruction layout as soon as the upload button is pressed, before a
            // source is chosen.
            instructionLayout.setVisibility(View.VISIBLE);
            
            AlertDialog.Builder ab = new AlertDialog.Builder(PhotoContestUpload.this);
            ab.setTitle("选择照片");
            // Camera and gallery choices are handled by separate listeners; the picked image
            // arrives later in onActivityResult.
            ab.setPositiveButton("相机", new CameraPickListener(PhotoContestUpload.this));
            ab.setNegativeButton("相册", new AlbumPickListener(PhotoContestUpload.this));
            AlertDialog ad = ab.create();
            ad.show();
            
            break;
        
        case R.id.photo_contest_img_cancle_btn:
            // Closes this screen without uploading anything.
            finish();
            break;
        
        // 点击提交图片时
        case R.id.photo_contest_img_submit_btn:
            TextValidator validator = new TextValidator();
            // Starts true and is cleared by the first failing check; because the checks are
            // chained with else-if, only one field gets an error per tap.
            boolean checkResult = true;
            
            if (!validator.checkEmpty(nameInput, "为您的大作起个名字吧")) {
                checkResult = false;
            }else if(!TextValidator.isValidText(nameInput.getText().toString())){
                nameInput.requestFocus();
                nameInput.setError("只能包含中文、数字、字符或下划线");
                checkResult = false;
            }else if (!validator.checkEmpty(descriptionInput, "介绍一下您的大作吧")) {
                checkResult = false;
            }else if(!TextValidator.isValidText(descriptionInput.getText().toString())){
                descriptionInput.requestFocus();
                descriptionInput.setError("只能包含中文、数字、字符或下划线");
                checkResult = false;
            }
            
            // 如果校验结果可用，则上传图片
            if (checkResult) {
                
                // Disabled before the task starts so a second tap cannot start another upload;
                // onActivityResult re-enables it whenever a non-null result comes back.
                submitButton.setEnabled(false); // 按钮设置为不可用
                
                // 在这里开启线程，上传图片
                uploadtask ss = new uploadtask(this); // 上传图片的异步任务
                ss.execute(); // 开启异步
                
            }
            else { // 检验未通过，提示用户需要调整
                // Shown for any failed field check; return leaves submitButton enabled for another
                // attempt.
                Toast toast = Toast.makeText(this, "未选择图片或信息填写有误", Toast.LENGTH_SHORT); // 提示错误
                toast.show();
                return;
            }
            break;
        
        default:
            break;
        
        }
        
    }
    
    // 回调函数，对相机和相册的操作进行处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        contentResolver = this.getContentResolver();
        
        // A null data ends the method here, leaving the previous image and button states
        // untouched; otherwise both buttons are re-enabled for the new image.
        if (data == null) {
            return;
        }
        else {
            cancelButton.setEnabled(true);
            submitButton.setEnabled(true);
        }
        
        // Request code 1 carries a content URI. The bytes are read fully, the old preview is
        // recycled, and the new one is decoded with the memory-saving options below.
        if (requestCode == 1) {
            try {
                imageUri = data.getData(); // 获取用户选择文件的URI
                imageStream = contentResolver.openInputStream(Uri.parse(imageUri.toString())); // 通过ContentProvider创建一个照片的内存空间流对象
                imageBytes = readStream(imageStream); // 获取当前选择返回文件的字节数组
                // Recycled before decoding so the old and new previews are not held together;
                // lastBitmap is pointed at the new bitmap further down.
                BitmapUtils.recycle(lastBitmap);
                
                // 压缩照片预览
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // Two bytes per pixel instead of four; the purgeable flags let older Android
                // versions reclaim the pixel memory.
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                
                if (imageBytes != null) {
                    previewBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, opt); // 把数组转换成Bitmap图片
                }
                
                previewImage.setImageBitmap(previewBitmap);
                lastBitmap = previewBitmap;
                source = "mac";
            }
            catch (Exception e) {
                // Any read or decode failure abandons this result, though imageUri may already
                // hold the new URI.
                return;
            }
        }
        else if (requestCode == 0 && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 直接获取到bitmap，并保存在固定的文件夹中
            Bitmap bitmap = null;
            // This branch runs only when external storage is mounted. The image comes as a Bitmap
            // in the "data" extra rather than a URI, and a missing bundle or bitmap ends the
            // method.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                bitmap = (Bitmap)bundle.get("data");
            }
            if (bitmap == null) {
                return;
            }
            previewImage.setImageBitmap(bitmap); // 预览图片显示
            // This branch does not touch imageBytes or previewBitmap, so those still hold any
            // earlier gallery image.
            source = "book";
            // 保存bitmap至临时文件
            String fileName = "";
            File file = new File(Environment.getExternalStorageDirectory() + "/BRAVAVIK/myImage/");
            // mkdirs creates the whole BRAVAVIK/myImage chain if it is absent; its result is not
            // checked.
            file.mkdirs(); // 创建文件夹
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date(System.currentTimeMillis());
            // Names the file after the current time to the second, as a 14-digit yyyyMMddHHmmss
            // string, so two shots in the same second map to the same path.
            fileName = dateFormat.format(date);// 获取图片名称
            
            String savePath = Environment.getExternalStorageDirectory() + "/BRAVAVIK/myImage/" + fileName + ".jpg";
            // imagePath is set before the write is attempted, so it names the intended file even
            // if writing fails.
            imagePath = savePath;
            FileOutputStream filestream = null;
            File path = new File(savePath);
            try {
                // A new name is written at JPEG quality 100. An existing name is rewritten at
                // quality 50 only if file.length() exceeds 500 * 1024 = 512000 bytes, where file
                // is the folder object created above. Otherwise filestream stays null and the
                // method returns without writing.
                if (path.exists()) {
                    if (file.length() > 500 * 1024) {
                        filestream = new FileOutputStream(savePath); // 将原文件的路径进行压缩操作
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, filestream); // 设置50
                    }
                }
                else {
                    filestream = new FileOutputStream(savePath); // 将原文件的路径
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, filestream);// 直接保存
                }
                
                if (filestream == null) {
                    return;
                }
            }
            catch (FileNotFoundException e) {
                if (filestream != null) {
                    try {
                        filestream.flush();
                        filestream.close();
                    }
                    catch (IOException e1) {
                        
                    }
                }
                return;
            }
            finally {
                // Flushes and closes the stream on every exit, including the early returns above;
                // errors while closing are ignored.
                if (filestream != null) {
                    try {
                        filestream.flush();
                        filestream.close();
                    }
                    catch (IOException e) {
                        
                    }
                }
            }
            
        }
        
    }
    
    // 流读取方法
    private static byte[] readStream(InputStream inputStream) throws IOException {
        // Same whole-stream buffering as the identity screen: reads in 1 KB chunks until -1, then
        // closes both the byte buffer and the caller's stream.
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        byte[] data = bos.toByteArray();
        bos.close();
        inputStream.close();
        return data;
    }
}
