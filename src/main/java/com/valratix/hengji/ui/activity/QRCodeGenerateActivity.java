package com.valratix.hengji.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.valratix.hengji.R;
import com.valratix.hengji.utils.SPUtils;

/**
 * 二维码生成界面
 */
public class QRCodeGenerateActivity extends AppCompatActivity {
    
    private ImageView ivQRCode;
    private TextView tvHint;
    private Button btnSaveQRCode;
    
    private String qrContent;
    /**
     * 0 means the extra was not supplied; a positive group id takes precedence over the user id.
     */
    private long groupId = 0;
    private long userId = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_generate);
        
        // 获取参数
        parseIntent();
        
        initViews();
        initData();
        initEvents();
    }
    
    private void parseIntent() {
        Intent intent = getIntent();
        groupId = intent.getLongExtra("group_id", 0);
        userId = intent.getLongExtra("user_id", 0);
    }
    
    private void initViews() {
        ivQRCode = findViewById(R.id.iv_qr_code);
        tvHint = findViewById(R.id.tv_hint);
        btnSaveQRCode = findViewById(R.id.btn_save_qr_code);
    }
    
    private void initData() {
        // 设置二维码内容
        if (groupId > 0) {
            // 群组二维码
            qrContent = "hengji://group/" + groupId;
            tvHint.setText("群聊二维码");
        } else if (userId > 0) {
            // 个人二维码
            qrContent = "hengji://user/" + userId;
            tvHint.setText("我的二维码");
        } else {
            // 默认使用当前用户
            long currentUserId = SPUtils.getInstance().getLong("user_id", 0);
            qrContent = "hengji://user/" + currentUserId;
            tvHint.setText("我的二维码");
        }
        
        // 生成二维码
        generateQRCode();
    }
    
    private void initEvents() {
        btnSaveQRCode.setOnClickListener(v -> saveQRCode());
    }
    
    /**
     * 生成二维码
     */
    private void generateQRCode() {
        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // Encodes the text into a 400 by 400 bit matrix, which BarcodeEncoder then turns into
            // a black and white bitmap.
            BitMatrix bitMatrix = multiFormatWriter.encode(qrContent, BarcodeFormat.QR_CODE, 400, 400);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            ivQRCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On failure the image view keeps its previous content and only a toast reports the
            // error.
            e.printStackTrace();
            Toast.makeText(this, "生成二维码失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 保存二维码
     */
    private void saveQRCode() {
        // TODO: 实现二维码保存功能
        Toast.makeText(this, "二维码保存功能待实现", Toast.LENGTH_SHORT).show();
    }
}
