/*
 * Finds another user by phone, email or WeChat id and sends them a family request. The id passed
 * to startAddFamilyActivity is kept in the static strid; when it is non-empty, initview shows it
 * in the locked edit field and searches at once. Otherwise the search button or the keyboard
 * search action classifies the typed text and calls search_user. search_user puts the single
 * result into SeachAdapter. The row's buttons open a rename dialog or a confirmation that calls
 * addfamilyapply, which closes the screen on success.
 */
package com.bradalia.audarwatch.ui.relative;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.RelativeAddBean;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.User_ReturnInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.widget.view.GlideRoundTransform;
import com.bradalia.audarwatch.ui.widget.view.RoundCornerImageView;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.het.comres.view.dialog.CommPrompDialog;
import com.het.comres.widget.CommonTopBar;

import java.util.ArrayList;
import java.util.List;

public class AddFamilyActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.ib_search)
    ImageButton imageButtonsearch;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.et)
    EditText editText;
    SeachAdapter adapter;
    /**
     * Every network call from this screen is added here as a subscription.
     */
    public RxManager mRxManager;//rxjava管理
    /**
     * This is static, so it is shared by every instance and stays set until startAddFamilyActivity
     * writes it again.
     */
    private static String  strid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family);
        imageButtonsearch.setOnClickListener(this);
        mRxManager=new RxManager();
        initrecy();
        initview();
        editText.setOnEditorActionListener(this);

    }
    /**
     * Classifies the launch id. An id containing "@" is an email, and an id of exactly 11
     * characters is a phone number. Anything else, for example a third-party login id, is sent as
     * a WeChat id.
     */
    private void initview()
    {
        // An empty id means no prefill, so the field stays editable and nothing is searched.
        if (!strid.equals(""))
        {
            editText.setText(strid);
            // The field is locked so the shown value always matches the id being searched.
            editText.setEnabled(false);
            if (strid.contains("@"))
            {
                showDialog(getString(R.string.searching_devices));
                search_user("",strid,"");
            }else if (strid.length()==11)
            {
                showDialog(getString(R.string.searching_devices));
                search_user(strid,"","");
            }else {
                // Unlike the other two branches, no progress dialog is shown before this search.
                Log.i("devlog","wx:"+strid);
                search_user("","",strid);
            }
        }
    }
    private void initrecy()
    {
        // The list starts empty; rows appear only through adapter.addData after a successful
        // search.
        recy.setLayoutManager(new LinearLayoutManager(this));
        List<RelativeAddBean> list=new ArrayList<>();
        ((BitmapDrawable)getResources().getDrawable(R.drawable.haedpic)).getBitmap();
        adapter=new SeachAdapter(this,list);
        recy.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v==imageButtonsearch)
        {
           String strdata=editText.getText().toString().trim();
           if (strdata.contains("@"))
           {
               showDialog(getString(R.string.searching_devices));
               search_user("",strdata,"");
           }else if (strdata.length()==11)
           {
               showDialog(getString(R.string.searching_devices));
               search_user(strdata,"","");
           }else {
               ToastUtils.showSingleToast(this,getString(R.string.errorphone));
           }

        }
    }
    /**
     * Exactly one of the three id arguments is non-empty and the other two are passed as empty
     * strings. The final wechat value is read inside the callback to tell which kind of search
     * ran.
     */
    private void search_user(String phones,String email,final String wechat)
    {
            mRxManager.add(Api.getInstance().search_user(SPUtils.getString(this,SPUtils.TOKEN),phones,email,wechat)

                    ,new RxSubscriberCallBack<User_ReturnInfo>(new RxApiCallback<User_ReturnInfo>() {
                        @Override
                        public void onSuccess(User_ReturnInfo userinfo) {
                            hideDialog();
                            Log.i("devlog","查找好友结果："+userinfo.toString());

                            // Status "1" means a user was found. Any other status shows the
                            // not-found toast.
                            if (userinfo.getStatus().equals("1"))
                            {
                                // A non-empty wechat means this was a third-party-id search. The
                                // head image is used as is when it already holds "http", and
                                // otherwise it gets the server prefix. The row's id text is the
                                // fixed third-login title string, not a real id.
                                if (!wechat.equals(""))
                                {
                                    String strhead;
                                    if (userinfo.getUser_info().getUserinfo().getHeadimg().contains("http"))
                                    {
                                        strhead=userinfo.getUser_info().getUserinfo().getHeadimg();
                                    }else {
                                        strhead = "https://www.watchserver.example/"+userinfo.getUser_info().getUserinfo().getHeadimg();
                                    }
                      adapter.addData(new RelativeAddBean(strhead, userinfo.getUser_info().getUserinfo().getUsername(), getString(R.string.thirdlogintitle)));
                                }else {
                                    // For phone or email searches the row shows the phone, or the
                                    // email when the phone is empty. This shown value is what
                                    // adduser_dialog later classifies to choose the request
                                    // fields.
                                    String tvid="";
                                    if (userinfo.getUser_info().getPhone().equals(""))
                                    {
                                        tvid=userinfo.getUser_info().getEmail();
                                    }else {
                                        tvid=userinfo.getUser_info().getPhone();
                                    }
                   // Here the head image path is always given the server prefix, with no "http"
                   // check.
                   adapter.addData(new RelativeAddBean("https://www.watchserver.example/"+userinfo.getUser_info().getUserinfo().getHeadimg(), userinfo.getUser_info().getUserinfo().getUsername(), tvid));
                                }
                            }else {
                                ToastUtils.showSingleToast(AddFamilyActivity.this,getString(R.string.notqueryuser));
                            }
                        }
                        @Override
                        public void onFailure(int code, String msg) {
                            hideDialog();
                        }
                    }));

    }
    /**
     * Holds at most one search result. The row's add and rename buttons, and the rename dialog's
     * buttons, all share one click listener that compares the clicked view by identity.
     */
    private class SeachAdapter extends RecyclerView.Adapter
    {
        Context context;
        List<RelativeAddBean> datalist;
        String headurl="";
        MviewHolder view_holder;
        /**
         * Clears the list before adding, so each new result replaces the previous one.
         */
        public void addData( RelativeAddBean addbean) {
            if (datalist!=null) {
                datalist.clear();
            }
            datalist.add(addbean);
            notifyDataSetChanged();
        }
        /**
         * Renames only the first, and only, row in local data. The new name becomes the applyname
         * sent by addfamilyapply.
         */
        public void changename(String strname)
        {
            if (datalist.size()!=0) {
                datalist.get(0).setName(strname);
                notifyDataSetChanged();
            }
        }
        public  SeachAdapter(Context ct,List<RelativeAddBean> list)
        {
            datalist=list;
            context=ct;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(mContext).inflate(R.layout.relativesearchitem,parent,false);
           MviewHolder mholder=new MviewHolder(view);
            return mholder;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MviewHolder mholder=(MviewHolder)holder;
            // This records the last bound holder and its image url, which the click listener and
            // the rename dialog read. With a single row, that is the only holder.
            view_holder= mholder;
            mholder.textid.setText(datalist.get(position).getId());
            mholder.textname.setText(datalist.get(position).getName());
            headurl=datalist.get(position).getHeadbitmapurl();
            // GlideRoundTransform gets a radius argument of 30. The app logo is shown when the
            // image fails to load.
            Glide.with(context).load(datalist.get(position).getHeadbitmapurl()).transform(new GlideRoundTransform(context, 30)).error(R.drawable.about_logo).into(mholder.imagehead);
            mholder.butadd.setOnClickListener(listener);
            mholder.ibchangename.setOnClickListener(listener);

        }
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_sure and tv_cancle are null until the rename dialog is first built, so before
                // that only the row buttons can match.
                if (v==view_holder.ibchangename)
                {
                    changename_dialog();
                }else if (v==tv_sure)
                {
                   changename(et_name.getText().toString());
                    dialog.dismiss();
                }else if (v==tv_cancle)
                {
                    dialog.dismiss();
                }else if (v==view_holder.butadd)
                {
                    adduser_dialog();
                }
            }
        };
        @Override
        public int getItemCount() {
            return datalist.size();
        }
        private  class MviewHolder extends RecyclerView.ViewHolder
        {
            private ImageView imagehead;
            private TextView textname;
            private TextView textid;
            private Button butadd;
            private ImageButton ibchangename;
            public MviewHolder(View itemView) {
                super(itemView);
                imagehead=(ImageView) itemView.findViewById(R.id.image_headpicture);
                textname=(TextView) itemView.findViewById(R.id.tv_username);
                textid=(TextView) itemView.findViewById(R.id.tv_id);
                butadd=(Button)itemView.findViewById(R.id.but_add);
                ibchangename=(ImageButton)itemView.findViewById(R.id.image_changename);
            }
        }
        /**
         * These dialog views are created once in changename_dialog and then reused for every later
         * rename.
         */
        AlertDialog.Builder builder;
        private EditText et_name;
        private TextView tv_sure, tv_cancle;
        private RoundCornerImageView image_view_crop;
        AlertDialog dialog;
        /**
         * The dialog is built only on the first call. Later calls just show it again, so the head
         * image is loaded with the headurl of the first call and the edit text keeps its earlier
         * contents.
         */
        private void changename_dialog()

        {
            if (builder == null) {
                builder = new AlertDialog.Builder(context);
                builder.setIcon(android.R.drawable.btn_star);
                LayoutInflater inflater= LayoutInflater.from(context);
                final View view=inflater.inflate(R.layout.dialoglayout,null);
                builder.setView(view);
                //绑定view
                if (et_name==null)
                {
                    et_name=(EditText) view.findViewById(R.id.editText);
                }
                if (tv_sure==null)
                {
                    tv_sure=(TextView) view.findViewById(R.id.tv_sure);
                    tv_cancle=(TextView) view.findViewById(R.id.tv_cancle1);
                }
                image_view_crop=(RoundCornerImageView) view.findViewById(R.id.image_view_crop);
                Glide.with(context).load(headurl).transform(new GlideRoundTransform(context,30)).error(R.drawable.about_logo).into(image_view_crop);

                builder.setCancelable(true);
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // Focus is requested after show(), once the dialog's view is on screen.
                et_name.setFocusable(true);
                et_name.setFocusableInTouchMode(true);
                et_name.requestFocus();


                // The listener is attached only once, so a second set of handlers is never added.
                tv_sure.setOnClickListener(listener);
                tv_cancle.setOnClickListener(listener);
            } else {
                dialog.show();
            }
        }
        /**
         * Uses the id shown in row 0 to pick the request fields, with the same "@" / 11-character
         * rules as the search. For a WeChat row the id is the title string, so unless that string
         * has "@" or 11 characters, the request uses the edit field's text as the WeChat id.
         */
        private void adduser_dialog()
        {
            CommPrompDialog.Builder build = new CommPrompDialog.Builder(mContext);
            build.setMessage(R.string.addsure);
            build.setPositiveButton(R.string.dialog_determine, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (datalist.get(0).getId().contains("@"))
                    {
                        addfamilyapply(datalist.get(0).getName(),"",datalist.get(0).getId(),"");
                    }else if (datalist.get(0).getId().length()==11)
                    {
                        addfamilyapply(datalist.get(0).getName(),datalist.get(0).getId(),"","");
                    }else {
                        addfamilyapply(datalist.get(0).getName(),"","",editText.getText().toString());
                    }
                    dialog.dismiss();
                }
            });
            build.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            build.create().show();
        }
    }
    /**
     * A status of "1" toasts success and closes the screen. "-1" is a send failure, "-5" means a
     * request was already sent, and "-6" means the user is trying to add themselves. Any other
     * status, and any network failure, has no visible effect.
     */
    private void addfamilyapply(final String applyname,String phone,String email,String wechat)
    {
        mRxManager.add(Api.getInstance().familyapply(SPUtils.getString(this,SPUtils.TOKEN),applyname,phone,email,wechat)
                ,new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo resultInfo) {
                        Log.i("devlog","申请好友结果："+resultInfo.toString());

                        if (resultInfo.getStatus().equals("1"))
                        {
                            ToastUtils.showSingleToast(AddFamilyActivity.this,getString(R.string.resultsuccess));
                            finish();
                        }else if (resultInfo.getStatus().equals("-1")){
                            ToastUtils.showSingleToast(AddFamilyActivity.this,getString(R.string.sendfail));
                        }else if (resultInfo.getStatus().equals("-5")){//该用户已经发送过了好友申请
                            ToastUtils.showSingleToast(AddFamilyActivity.this,getString(R.string.havesended));
                        }else if (resultInfo.getStatus().equals("-6")){
                            ToastUtils.showSingleToast(AddFamilyActivity.this,getString(R.string.cannotcareyouself));
                        }
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }));
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // This runs the same classification as the search button after hiding the keyboard. It
        // returns true so the action is consumed; any other action returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.KEYCODE_ENTER){
            //收起软键盘
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus() supplies the window token the soft keyboard is hidden from.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String strdata=editText.getText().toString().trim();
            if (strdata.contains("@"))
            {
                showDialog(getString(R.string.searching_devices));
                search_user("",strdata,"");
            }else if (strdata.length()==11)
            {
                showDialog(getString(R.string.searching_devices));
                search_user(strdata,"","");
            }else {
                ToastUtils.showSingleToast(this,getString(R.string.errorphone));
            }
            return true;
        }
        return false;
    }

    @Override
    public void initTitleBar() {
      mCommonTopBar.setUpNavigateMode();
      mCommonTopBar.setTitle(R.string.addfamily);
    }
    /**
     * The Intent carries no extras, so the id reaches the new screen only through the static
     * strid. Passing "" opens an empty, editable search.
     */
    public static void startAddFamilyActivity(Context context,String strid){
        context.startActivity(new Intent(context, AddFamilyActivity.class));
        AddFamilyActivity.strid = strid;
    }
}
