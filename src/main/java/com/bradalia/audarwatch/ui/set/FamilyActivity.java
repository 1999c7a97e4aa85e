/*
 * Shows two swipeable lists: the family members linked to the account and the apply requests, both
 * loaded from the server with the login token read from SPUtils. initview makes this activity the
 * menu creator, move listener and load-more listener of both SwipeRecyclerViews and sets the
 * adapters over empty lists. It then fetches both lists, and pull-to-refresh fetches them again. A
 * successful family fetch replaces the adapter's list and mirrors it into the local LitePal table.
 * A swipe-menu tap on either list calls applydel; a success status posts DELSUCCESS to mHandler,
 * which reloads both lists, while an accept button reloads only the apply list.
 */
package com.bradalia.audarwatch.ui.set;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.FamilyBean;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ApplyInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ApplyInfo1;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.FanilyInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.relative.FamilyHealthActivity;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.het.comres.view.dialog.PromptUtil;
import com.het.comres.widget.CommonTopBar;
import com.scwang.smartrefresh.header.DeliveryHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FamilyActivity extends BaseActivity implements OnItemClickListener, SwipeMenuCreator,
        OnItemMoveListener, SwipeRecyclerView.LoadMoreListener {
    @BindView(R.id.common_top_bar) CommonTopBar mCommonTopBar;
    @BindView(R.id.rv_familylist)  SwipeRecyclerView rc_family;
    @BindView(R.id.rv_applylist)  SwipeRecyclerView rc_apply;
    @BindView(R.id.but_addperson) ImageView addView;

    /**
     * Last family list returned by the server. It stays null until the first fetch with status
     * "1", and onItemClick and familyitemlistener index it by adapter position.
     */
    List<FamilyBean> list_familylist;

    /**
     * Last apply list returned by the server. It stays null until getapplylist succeeds, and
     * applyitemlistener indexes it by adapter position.
     */
    List<ApplyInfo1> list_applist;
    FamilyAdapter adapter;
    ApplyAdapter applyadapter;
    /**
     * Every request in this class is passed to add on this manager together with its callback.
     */
    public RxManager mRxManager;
    /**
     * Read once in initview and passed to every request, including the reloads from mHandler and
     * from the accept button.
     */
    String token;
    RefreshLayout refreshLayout;
    /**
     * Starting list the family adapter shows. Dismiss edits this list even after
     * setmEntityList has pointed the adapter at list_familylist.
     */
    List<FamilyBean> entityList = new ArrayList<>();
    /**
     * Starting list the apply adapter shows until getapplylist hands it list_applist.
     */
    List<ApplyInfo1> applyList = new ArrayList<>();
    /**
     * What-code posted to mHandler after the server reports status "1" for a delete.
     */
    private final int DELSUCCESS = 1;
    String timepattern = "yyyy-MM-dd HH:mm:ss";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family);
        initview();
    }

    private void initview() {
        // Read only here, so a token saved later is not seen until the activity is created again.
        token = (String) SPUtils.getString(FamilyActivity.this, SPUtils.TOKEN);
        mRxManager = new RxManager();
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        rc_family.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        rc_family.setOnItemClickListener(this);
        rc_family.setSwipeMenuCreator(this);
        rc_family.setOnItemMoveListener(this);
        rc_family.setOnItemMenuClickListener(familyitemlistener);
        // Both lists register this activity as their load-more listener, so onLoadMore below runs
        // for either one.
        rc_family.useDefaultLoadMore();
        rc_family.setLoadMoreListener(this);
        // Long-press drag runs onItemMove, which swaps and notifies the list being dragged.
        rc_family.setLongPressDragEnabled(true);

        rc_apply.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        // The apply list shares this activity's menu creator and move listener, so onCreateMenu
        // and onItemMove run for rows of both lists. It gets no item click listener.
        rc_apply.setSwipeMenuCreator(this);
        rc_apply.setOnItemMoveListener(this);
        rc_apply.setOnItemMenuClickListener(applyitemlistener);
        rc_apply.useDefaultLoadMore();
        rc_apply.setLoadMoreListener(this);
        rc_apply.setLongPressDragEnabled(true);
        // Both adapters start over empty lists, so getItemCount returns 0 until the network
        // replies.
        applyadapter = new ApplyAdapter(this, applyList);
        rc_apply.setAdapter(applyadapter);
        adapter = new FamilyAdapter(this, entityList);
        rc_family.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new DeliveryHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // A pull reloads both lists. The header closes after a fixed 2000 ms, not when the
        // requests return.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getfamilylist(token);
                getapplylist(token);
                refreshlayout.finishRefresh(2000);
            }
        });
        // Initial load. Only the family request opens the loading dialog.
        getfamilylist(token);
        getapplylist(token);
    }


    /**
     * Shows a one-button prompt with no title through PromptUtil. The one-argument showDialog
     * calls in this class resolve to the inherited overload, not to this method.
     */
    private void showDialog(String msg, String postiveBtn1, DialogInterface.OnClickListener listener) {
        PromptUtil.showPromptDialog(mContext, null, msg, postiveBtn1, listener);
    }

    /**
     * Starts FamilyHealthActivity from the given context; the screen it opens is not this
     * activity.
     */
    public static void startFamilyActivity(Context context) {
        Intent intent = new Intent(context, FamilyHealthActivity.class);
        context.startActivity(intent);
    }

    /**
     * Fetches the family list. On status "1" it replaces both the adapter's list and the stored
     * FamilyBean rows.
     */
    private void getfamilylist(String token) {
        showDialog(getString(R.string.loading));

        mRxManager.add(Api.getInstance().getfamilylist(token),
                new RxSubscriberCallBack<FanilyInfo>(new RxApiCallback<FanilyInfo>() {

                    @Override
                    public void onSuccess(FanilyInfo t) {
                        // The loading dialog opened above is closed in both callbacks, whatever
                        // the status.
                        if (isDialogShow()) hideDialog();
                        Log.i("FamilyActivity", "family:" + t.toString());
                        // Any other status leaves the shown list and the stored rows unchanged.
                        if (t.getStatus().equals("1")) {
                            list_familylist = t.getUser_info();
                            // From here on the adapter holds list_familylist itself, so swaps made
                            // by onItemMove reorder this same list.
                            adapter.setmEntityList(list_familylist);
                            // The table is deleted before saving so that it matches the latest
                            // server list instead of gaining duplicate rows on every refresh.
                            DataSupport.deleteAll(FamilyBean.class);
                            DataSupport.saveAll(list_familylist);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isDialogShow()) hideDialog();
                        // Code 0 is shown as a no-network toast. Any other failure code closes the
                        // dialog without a message.
                        if (code == 0) {
                            ToastUtils.showSafeToast(FamilyActivity.this, getString(R.string.nonetwork));
                            return;

                        }
                    }
                }));
    }

    /**
     * Fetches the apply list without a loading dialog. On status "1" the adapter switches to the
     * returned list; failures are ignored.
     */
    private void getapplylist(String token) {
        mRxManager.add(Api.getInstance().getapplylist(token),
                new RxSubscriberCallBack<ApplyInfo>(new RxApiCallback<ApplyInfo>() {

                    @Override
                    public void onSuccess(ApplyInfo t) {
                        Log.i("applyinfo", "applyinfo:" + t.toString());
                        if (t.getStatus().equals("1")) {
                            list_applist = t.getUser_info();
                            applyadapter.setmEntityList(list_applist);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }));
    }

    /**
     * Sends a delete for the given id. The caller opens the deleting dialog, and both callbacks
     * here close it.
     */
    private void applydel(String token, String  id) {
        Log.i("123122222222","id:"+id);
        mRxManager.add(Api.getInstance().apply_detel(token, id),
                new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {

                    @Override
                    public void onSuccess(ResultInfo t) {
                        if (isDialogShow()) hideDialog();
                        Log.i("resultInfofaol", "resultInfo:" + t.toString());
                        // On status "1" the reload is not called directly but posted to mHandler.
                        // mHandler was created on the main thread together with the activity, so
                        // the reload runs there.
                        if (t.getStatus().equals("1")) {
                            ToastUtils.showSafeToast(FamilyActivity.this, getString(R.string.del_success));
                            Message message = new Message();
                            message.what = DELSUCCESS;
                            mHandler.sendMessage(message);
                        } else {
                            ToastUtils.showSafeToast(FamilyActivity.this, getString(R.string.del_fail));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isDialogShow()) hideDialog();
                        if (code == 0) {
                            ToastUtils.showSafeToast(FamilyActivity.this, getString(R.string.nonetwork));
                            return;

                        }
                    }
                }));
    }


    @Override
    public void initTitleBar() {
        // Top bar with up navigation and the family title.
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.family_information);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        int fromPosition = srcHolder.getAdapterPosition();
        int toPosition = targetHolder.getAdapterPosition();
        if (srcHolder.itemView.getParent() == rc_apply) {
            Collections.swap(applyadapter.getmEntityList(), fromPosition, toPosition);
            applyadapter.notifyItemMoved(fromPosition, toPosition);
        } else {
            Collections.swap(adapter.getmEntityList(), fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
        }

        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        int position = srcHolder.getAdapterPosition();
        entityList.remove(position);
        adapter.notifyItemRemoved(position);

    }

    @Override
    public void onItemClick(View itemView, int position) {
        list_familylist.get(position).getImei();
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int pos) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                .setBackgroundColor(Color.parseColor("#FF3D39"))
                .setText(getString(R.string.delete)) // 文字。
                .setTextColor(Color.WHITE) // 文字颜色。
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT) // 高度，match_parent代表跟菜单项的父Item相同。
                .setWidth(170); // 宽度。
        rightMenu.addMenuItem(deleteItem); // 菜单项。

        SwipeMenuItem closeItem = new SwipeMenuItem(mContext)
                .setBackgroundColor(Color.parseColor("#FF3D39")) // 背景颜色。
                .setTextColor(Color.WHITE) // 文字颜色。
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setImage(R.drawable.del_white)
                .setWidth(170);

        // Taps on either side reach the list's menu listener, which does not check the direction,
        // so both items start a delete.
        leftMenu.addMenuItem(closeItem); // 添加一个按钮到左侧菜单。
    }

    @Override
    public void onLoadMore() {
        adapter.notifyDataSetChanged();
        rc_family.loadMoreFinish(false, true);
        rc_family.loadMoreError(0, getString(R.string.errornetwork));

    }

    /**
     * Binds ApplyInfo1 items to the apply row layout. It keeps the list it is given by reference,
     * so changes through getmEntityList or the setters change the caller's list.
     */
    public class ApplyAdapter extends RecyclerView.Adapter {
        private List<ApplyInfo1> mEntityList;
        private Context mContext;

        /**
         * Returns the live backing list; onItemMove swaps items inside it.
         */
        public List<ApplyInfo1> getmEntityList() {
            return mEntityList;
        }

        /**
         * Each edit redraws the whole list with notifyDataSetChanged instead of a per-item notify.
         */
        public void cleardata() {
            mEntityList.clear();
            notifyDataSetChanged();
        }

        public void addbean(ApplyInfo1 applyinfo) {
            mEntityList.add(applyinfo);
            notifyDataSetChanged();
        }

        /**
         * Keeps the new list reference without copying it, so later changes to that list appear at
         * the next redraw.
         */
        public void setmEntityList(List<ApplyInfo1> mEntityList) {
            this.mEntityList = mEntityList;
            notifyDataSetChanged();
        }

        public ApplyAdapter(Context mContext, List<ApplyInfo1> mEntityList) {
            this.mContext = mContext;
            this.mEntityList = mEntityList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.apply, parent, false);
            ApplyViewHolder viewHolder = new ApplyViewHolder(view);
            return viewHolder;
        }

        @Override

        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // entity is final so that the click listener below can read its id after binding.
            final ApplyInfo1 entity = mEntityList.get(position);
            ApplyViewHolder viewHolder = (ApplyViewHolder) holder;
            viewHolder.textname.setText(entity.getWbname());
            viewHolder.textphoneemil.setText(entity.getFamilyname());
            viewHolder.texttime.setText(entity.getCreatetime());
            // State "0" marks a request not yet accepted, which gets the accept button. Any other
            // state takes the accepted form below.
            if (entity.getState().equals("0")) {
                // The layout's original text and background are restored because a recycled holder
                // may last have shown an accepted row.
                viewHolder.buttonaccept.setText(viewHolder.acceptText);
                viewHolder.buttonaccept.setBackground(viewHolder.acceptBackground);
                viewHolder.buttonaccept.setVisibility(View.VISIBLE);
                viewHolder.buttonaccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the request id with "1" to agree_accept. On status "1" a toast is
                        // shown through the application context and the apply list is reloaded,
                        // which redraws this row in its accepted form. Failures are silent.
                        mRxManager.add(Api.getInstance().agree_accept(token, entity.getId(), "1"),
                                new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {

                                    @Override
                                    public void onSuccess(ResultInfo t) {
                                        Log.i("applyinfo", "applyinfo:" + t.toString());
                                        if (t.getStatus().equals("1")) {
                                            ToastUtils.showSafeToast(AppApplication.getInstance(), getString(R.string.accepted));
                                            getapplylist(token);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                    }
                                }));
                    }
                });

            } else {
                // Recycled holders keep whatever visibility they had before. This branch resets
                // the text, background and listener.
                viewHolder.buttonaccept.setText(getString(R.string.accepted));
                viewHolder.buttonaccept.setBackground(null);
                viewHolder.buttonaccept.setOnClickListener(null);

            }
        }


        @Override
        public int getItemCount() {
            return mEntityList.size();
        }

        /**
         * Saves the button's text and background from the inflated layout so that the pending look
         * can be restored when the holder is bound again.
         */
        private class ApplyViewHolder extends RecyclerView.ViewHolder {

            private TextView textname;
            private TextView textphoneemil;
            private TextView texttime;
            private Button buttonaccept;
            private CharSequence acceptText;
            private Drawable acceptBackground;


            public ApplyViewHolder(@NonNull View itemView) {
                super(itemView);
                textname = (TextView) itemView.findViewById(R.id.tv_name);
                textphoneemil = (TextView) itemView.findViewById(R.id.tv_phoneemil);
                texttime = (TextView) itemView.findViewById(R.id.tv_time);
                buttonaccept = (Button) itemView.findViewById(R.id.but_accept);
                acceptText = buttonaccept.getText();
                acceptBackground = buttonaccept.getBackground();
            }
        }

    }


    /**
     * Binds FamilyBean items to the family row layout. Like ApplyAdapter, it holds the list it is
     * given by reference.
     */
    public class FamilyAdapter extends RecyclerView.Adapter {
        private List<FamilyBean> mEntityList;
        private Context mContext;

        public List<FamilyBean> getmEntityList() {
            return mEntityList;
        }

        public void cleardata() {
            mEntityList.clear();
            notifyDataSetChanged();
        }

        public void addbean(FamilyBean familyinfo) {
            mEntityList.add(familyinfo);
            notifyDataSetChanged();
        }

        public void setmEntityList(List<FamilyBean> mEntityList) {
            this.mEntityList = mEntityList;
            notifyDataSetChanged();
        }

        public FamilyAdapter(Context mContext, List<FamilyBean> mEntityList) {
            this.mContext = mContext;
            this.mEntityList = mEntityList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.familybean, parent, false);
            FamilyViewHolder viewHolder = new FamilyViewHolder(view);
            return viewHolder;
        }

        @Override

        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FamilyBean entity = mEntityList.get(position);
            FamilyViewHolder viewHolder = (FamilyViewHolder) holder;
            viewHolder.textname.setText(entity.getName());
            // When the phone is an empty string, the family name is shown in the phone field
            // instead.
            if (entity.getPhone().equals("")) {
                viewHolder.textphone.setText(entity.getFamilyname());

            } else {
                viewHolder.textphone.setText(entity.getPhone());

            }
        }

        @Override
        public int getItemCount() {
            return mEntityList.size();
        }

        private class FamilyViewHolder extends RecyclerView.ViewHolder {

            private TextView textname;
            private TextView textphone;

            public FamilyViewHolder(@NonNull View itemView) {
                super(itemView);
                textname = (TextView) itemView.findViewById(R.id.tv_name);
                textphone = (TextView) itemView.findViewById(R.id.tv_phone);
            }
        }

    }

    /**
     * Delete tap on an apply row: closes the menu, opens the deleting dialog and sends the id of
     * the list_applist item at the tapped adapter position.
     */
    OnItemMenuClickListener applyitemlistener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。

            int position = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            showDialog(getString(R.string.delteding));
            applydel(token,list_applist.get(adapterPosition).getId());

        }
    };
    /**
     * Delete tap on a family row: the family id is turned into a string by concatenation and sent
     * through the same apply_detel request as apply rows.
     */
    OnItemMenuClickListener familyitemlistener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。

            int position = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            showDialog(getString(R.string.delteding));
            applydel(token,""+list_familylist.get(adapterPosition).getFamilyid());

        }
    };
    /**
     * Created with the activity on the main thread. It handles only DELSUCCESS and ignores other
     * what-codes.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELSUCCESS:
                    // Both lists are reloaded because deletes from either list go through
                    // applydel.
                    getapplylist(token);
                    getfamilylist(token);
                    break;
            }
        }
    };

    @Override
    @OnClick(R.id.but_addperson)
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.but_addperson:
                AddFamilyPersonActivity.startAddPersonActivity(mContext);
                break;

        }
    }
}
