/*
 * Shows a QR code for the signed-in account, together with the user's avatar and name, and lets
 * the user share the card that holds them. initview loads the avatar from SlidingFragment.urlstr
 * and takes the name from the first stored UserModel. It then picks the account string by login
 * type and encodes it into ivcode with a logo bitmap. The share button hands the card view to
 * ShareUtils.
 */
package com.bradalia.audarwatch.ui.relative;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.ui.fragment.SlidingFragment;
import com.bradalia.audarwatch.ui.widget.view.GlideRoundTransform;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ShareUtils;
import com.bumptech.glide.Glide;
import com.het.comres.widget.CommonTopBar;

import me.devilsen.czxing.code.BarcodeWriter;
import me.devilsen.czxing.util.BarCodeUtil;

import org.litepal.crud.DataSupport;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    @BindView(R.id.ivcode)
    ImageView ivcode;
    @BindView(R.id.userpic)
    ImageView ivuserpic;
    @BindView(R.id.username)
    TextView username;
    UserModel mUserModel;
    @BindView(R.id.but_share)
    Button but_share;
    @BindView(R.id.cardview)
    CardView cardview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        initview();
        but_share.setOnClickListener(this);
    }

    private void initview() {
        Glide.with(this).load(SlidingFragment.urlstr)
                .transform(new GlideRoundTransform(this, 10)).error(R.drawable.about_logo).into(ivuserpic);
        // With no UserModel rows stored, the label falls back to the text audar.
        if (DataSupport.count(UserModel.class) != 0) {
            mUserModel = DataSupport.findFirst(UserModel.class);
            username.setText(mUserModel.getName());
        } else
            username.setText("audar");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audar_logo2);
        // This local shadows the username TextView field, so every later use of username in this
        // method means the account string.
        String username;
        // Login type "0" uses the stored email and "1" the WEIXINACCOUNT value; any other value
        // uses the GOOGLEACCOUNT value.
        if (SPUtils.getString(this, SPUtils.LOGININ_TYPE).equals("0"))
            username = SPUtils.getString(this, SPUtils.USEREMAIL);
        else if(SPUtils.getString(this, SPUtils.LOGININ_TYPE).equals("1"))
            username = SPUtils.getString(this, SPUtils.WEIXINACCOUNT);
        else
            username=SPUtils.getString(this,SPUtils.GOOGLEACCOUNT);
        Log.i("huang","二维码登录账号是"+username);
        BarcodeWriter writer = new BarcodeWriter();
        // An empty account string means no code is drawn and the user is asked to log in again.
        if (username.equals("")) {
            Toast.makeText(this, getString(R.string.pleasereloginin), Toast.LENGTH_LONG).show();
        } else {
            // Encodes the account at 200dp converted to pixels, in black, with the decoded
            // audar_logo2 bitmap passed as the logo.
            Bitmap codeBitmap = writer.write(username, BarCodeUtil.dp2px(this, 200),
                    Color.BLACK, bitmap);
            ivcode.setImageBitmap(codeBitmap);
        }
    }
    public static void startQRCodeActivity(Context context) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        context.startActivity(intent);
    }

    private View mRootView;
    @Override
    public void onClick(View view) {
        if(view==but_share){
            // The card view is what gets shared, so whatever it contains makes up the shared
            // content.
            mRootView = cardview;
            ShareUtils.showShareDialog(this, mRootView);
        }

    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.qrcode);
    }
}
