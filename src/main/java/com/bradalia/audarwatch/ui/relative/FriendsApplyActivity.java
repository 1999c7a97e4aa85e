/*
 * Shows incoming family-guardian requests from the static FamilyHealthActivity.applylist and lets
 * the user accept or refuse each pending one. onCreate builds the list view, and MyAdapter copies
 * the requests with pending ones first. Each row's buttons open a confirm dialog through
 * showdialog, and a confirm calls agreeOrrefuse to send the choice to the server. On success the
 * reply's status becomes the row's new state, and an accepted request also opens
 * PermissionSetActivity. The adapter and mRxManager are fields shared by these steps; mRxManager
 * must exist before any dialog is confirmed.
 */
package com.bradalia.audarwatch.ui.relative;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.FriendBean;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.widget.view.GlideRoundTransform;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.het.comres.view.dialog.CommPrompDialog;
import com.het.comres.widget.CommonTopBar;

import java.util.ArrayList;
import java.util.List;

public class FriendsApplyActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.textshow)
    TextView textshow;
    public RxManager mRxManager;
    MyAdapter adapter;
    private final String AGGREE = "1";
    private final String REFUSE = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run first, because initrecy reads recy and textshow and they have to
        // be set by then.
        setContentView(R.layout.activity_friends_apply);
        initrecy();
        // Creating this after initrecy is enough, since it is only used once a dialog is confirmed
        // and never while the list is built.
        mRxManager = new RxManager();
    }

    public static void startFriendApplyActivity(Context context) {
        Intent intent = new Intent(context, FriendsApplyActivity.class);
        context.startActivity(intent);
    }

    //初始化标题栏
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.familyapply);
    }

    private void initrecy() {
        recy.setLayoutManager(new LinearLayoutManager(this));
        // The empty-state text appears only when the source list has no requests at all; handled
        // requests still count as entries.
        if (FamilyHealthActivity.applylist.size() == 0) {
            textshow.setVisibility(View.VISIBLE);
        } else textshow.setVisibility(View.GONE);
        // The adapter gets the same static list, but it builds its own ordered copy from it, so
        // later changes to applylist do not show up here.
        adapter = new MyAdapter(this, FamilyHealthActivity.applylist);
        recy.setAdapter(adapter);
    }


    private class MyAdapter extends RecyclerView.Adapter {
        /**
         * The list holds the same FriendBean objects as the source list, so setState in
         * changestate also changes the beans seen through FamilyHealthActivity.applylist.
         */
        List<FriendBean> datalist = new ArrayList<>();
        Context context;

        /**
         * Position i is the one captured when the row was bound. It stays correct because rows are
         * never reordered, and addData only appends at the end.
         */
        public void changestate(int i, String state) {
            datalist.get(i).setState(state);//参数是刷新的位置和刷新的状态
            notifyDataSetChanged();
        }

        public void addData(FriendBean addbean) {
            datalist.add(addbean);
            notifyDataSetChanged();
        }

        /**
         * Two passes put pending ("0") requests first and keep the original order within each
         * group. For example, states [1, 0, -1, 0] become rows [0, 0, 1, -1].
         */
        public MyAdapter(Context context, List<FriendBean> data) {
            for (FriendBean fb : data) {
                if (fb.getState().equals("0")) {
                    datalist.add(fb);//没有进行同意或者拒绝的
                }
            }
            for (FriendBean fb : data) {
                if (!fb.getState().equals("0")) {
                    datalist.add(fb);//已经进行了同意或者拒绝的
                }
            }

            this.context = context;

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.friendapplyitem, viewGroup, false);
            return new MviewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
            // A pending row shows both buttons. Any other state hides them and shows a result
            // text: "1" reads as agreed, and every other value reads as refused.
            if (datalist.get(i).getState().equals("0")) {
                ((MviewHolder) viewHolder).butrefuse.setVisibility(View.VISIBLE);
                ((MviewHolder) viewHolder).butaccept.setVisibility(View.VISIBLE);
                ((MviewHolder) viewHolder).tv_resulte.setVisibility(View.GONE);
            } else {
                ((MviewHolder) viewHolder).butrefuse.setVisibility(View.GONE);
                ((MviewHolder) viewHolder).butaccept.setVisibility(View.GONE);
                ((MviewHolder) viewHolder).tv_resulte.setVisibility(View.VISIBLE);
                if (datalist.get(i).getState().equals("1")) {
                    ((MviewHolder) viewHolder).tv_resulte.setText(
                            getString(R.string.haveagree));
                } else
                    ((MviewHolder) viewHolder).tv_resulte.setText(
                            getString(R.string.haverefused));
            }
            // The name and contact text are only set when present. A null value leaves the view as
            // it was.
            if (datalist.get(i).getName() != null)
                ((MviewHolder) viewHolder).textname.setText(datalist.get(i).getName());
            if (datalist.get(i).getEmailorphone() != null)
                ((MviewHolder) viewHolder).textid.setText(datalist.get(i).getEmailorphone());
            ((MviewHolder) viewHolder).cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            String headpic = datalist.get(i).getImg();//获得图片地址

            // Relative image paths get the fixed server prefix. For example, "avatar/12.png"
            // becomes that prefix plus "avatar/12.png", while anything already containing "http"
            // is used as it is.
            if (!headpic.contains("http")) {
                headpic = "https://www.watchserver.example/" + headpic;
            }

            // Loads the avatar with rounded corners of radius 30 and shows about_logo if loading
            // fails.
            Glide.with(context).load(headpic).transform(new GlideRoundTransform(context, 30))
                    .error(R.drawable.about_logo).into(((MviewHolder) viewHolder).imagehead);

            ((MviewHolder) viewHolder).butrefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw image path is passed on, not the prefixed one. agreeOrrefuse applies
                    // the same prefix rule again before it opens the permission screen.
                    showdialog(R.string.refusesure, REFUSE, i, datalist.get(i).getId(),
                            datalist.get(i).getImg(), datalist.get(i).getName());
                }
            });
            ((MviewHolder) viewHolder).butaccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showdialog(R.string.addsure, AGGREE, i, datalist.get(i).getId(),
                            datalist.get(i).getImg(), datalist.get(i).getName());
                }
            });

        }

        /**
         * Builds a two-button prompt whose message is the given string resource. Only the positive
         * button sends a request; cancelling dismisses the prompt and leaves the row untouched.
         */
        private void showdialog(int dialogtitle, final String state, final int i, final String
                id, final String pic, final String name) {
            CommPrompDialog.Builder builder = new CommPrompDialog.Builder(mContext);
            builder.setMessage(dialogtitle);
            builder.setPositiveButton(R.string.dialog_determine, new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is started before the dialog closes, and the dialog
                            // closes without waiting for the server's reply.
                            agreeOrrefuse(id, state, i, pic, name);//发起同意或者拒绝的请求
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton(R.string.cancel, new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        }


        @Override
        public int getItemCount() {
            return datalist.size();
        }

        private class MviewHolder extends RecyclerView.ViewHolder {
            private ImageView imagehead;
            private TextView textname;
            private TextView textid;
            private Button butaccept;
            private Button butrefuse;
            private CardView cardview;
            private TextView tv_resulte;


            public MviewHolder(View itemView) {
                super(itemView);
                imagehead = itemView.findViewById(R.id.image_headpicture);
                textname = itemView.findViewById(R.id.tv_username);
                textid = itemView.findViewById(R.id.tv_id);
                tv_resulte = itemView.findViewById(R.id.tv_resulte);
                butaccept = itemView.findViewById(R.id.but_accept);
                butrefuse = itemView.findViewById(R.id.tv_cancel);
                cardview = itemView.findViewById(R.id.cardview);

            }
        }


    }

    //    同意或者拒绝进行监护
    private void agreeOrrefuse(final String id, final String isaccept, final int
            i, final String pic, final String name) {
//  isaccept传入1或者-1表示同意或者拒绝
        Log.i("huang", "参数是：" + id + ";;" + isaccept + ";;" + i);
        // The token is read from SPUtils at the moment of the call and sent with the request id
        // and the 1 or -1 flag. mRxManager keeps hold of the subscription.
        mRxManager.add(Api.getInstance().agree_accept(SPUtils.getString(this,
                SPUtils.TOKEN), id, isaccept), new RxSubscriberCallBack<ResultInfo>
                (new RxApiCallback<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo data) {
                        Log.i("huang", "接收或者拒绝监护" + data.toString());

                        // A "-2" status changes nothing and shows no toast. Any other status is
                        // stored as the row's state. For example, a reply of "1" redraws the row
                        // with the agreed text, and the row stays at the same position.
                        if (!data.getStatus().equals("-2")) {
                            adapter.changestate(i, data.getStatus());//状态变化
                            if (isaccept.equals(AGGREE)) {
                                // The permission screen always gets a full URL, using the same
                                // prefix rule as the row's avatar.
                                if (!pic.contains("http"))
                                    PermissionSetActivity.startpemissionsetActivity(FriendsApplyActivity
                                            .this, "https://www.watchserver.example/" + pic, id, name);
                                else
                                    PermissionSetActivity.startpemissionsetActivity(FriendsApplyActivity
                                            .this, pic, id, name);
                            }
                            ToastUtils.showSingleToast(FriendsApplyActivity.this, getString(R.string
                                    .changesuccess));
                        }
                    }

                    // On failure the row keeps its pending state and buttons, so it can be
                    // confirmed again.
                    @Override
                    public void onFailure(int code, String errorMsg) {

                    }
                }));
    }
}
