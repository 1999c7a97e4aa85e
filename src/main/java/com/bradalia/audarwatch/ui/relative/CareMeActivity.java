/*
 * Fetches, with the token saved in SPUtils, the list of CaremeInfo records and shows each as a
 * card with a name and a rounded picture. onCreate builds an empty adapter, and every onResume
 * refetches and replaces the adapter's list. Tapping a card opens PermissionSetActivity for that
 * record. Tapping its cancel view asks for confirmation, sends a request with the record's id, and
 * removes the row when the server answers status "1". The `textshow` view is shown whenever the
 * list is empty and hidden otherwise.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.CareMeListInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.CaremeInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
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

public class CareMeActivity extends BaseActivity {
    MyAdapter adapter;

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.textshow)
    TextView textshow;

    /**
     * Holds the subscriptions for both the list request and the cancel request, so it must exist
     * before either is made.
     */
    public RxManager mRxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_me);
        mRxManager = new RxManager();
        // The adapter must exist before onResume, because the list callback calls addDatalist on
        // it.
        initrecy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume reloads the list after returning from the permission screen;
        // the list is replaced, not appended to.
        getCarelist();
    }

    /***
     * 获取关注列表
     */
    private void getCarelist() {
        mRxManager.add(Api.getInstance().getcareme(SPUtils.getString(CareMeActivity.this,SPUtils.TOKEN)), new RxSubscriberCallBack<>(
                new RxApiCallback<CareMeListInfo>() {
                    @Override
                    public void onSuccess(CareMeListInfo careMeListInfo) {
                        Log.i("careme",careMeListInfo.toString());
                        // Only status "1" updates the list; any other status just shows the empty
                        // text and leaves the old rows in place.
                        if (careMeListInfo.getStatus().equals("1")){



                            if (careMeListInfo.getUser_info().size()==0)
                                textshow.setVisibility(View.VISIBLE);
                            else
                                textshow.setVisibility(View.GONE);

                            // Replaces the whole adapter list with the server's list.
                            adapter.addDatalist(careMeListInfo.getUser_info());


                        }else {
                            textshow.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the list and the empty text are left as they were.
                        hideDialog();
                    }
                }));
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.careme);
    }

    private void initrecy() {
        recy.setLayoutManager(new LinearLayoutManager(this));
        List<CaremeInfo> list = new ArrayList<>();
        adapter = new MyAdapter(this, list);
        recy.setAdapter(adapter);
    }

    public static void startCareMeActivity(Context context) {
        context.startActivity(new Intent(context, CareMeActivity.class));
    }


    /**
     * Owns `datalist`, which both the fetch callback and cancelcare change in place, and redraws
     * every row after each change.
     */
    private class MyAdapter extends RecyclerView.Adapter {
        Context context;
        List<CaremeInfo> datalist;

        public void addDatalist(List<CaremeInfo> addbean) {
            // Clearing first keeps repeated resumes from stacking duplicate rows.
            datalist.clear();
            datalist.addAll(addbean);
            notifyDataSetChanged();
        }

        /**
         * Appends one record and redraws every row.
         */
        public void addData(CaremeInfo addbean) {
            datalist.add(addbean);
            notifyDataSetChanged();
        }


        public MyAdapter(Context context, List<CaremeInfo> data) {
            this.datalist = data;
            this.context = context;
        }

        private class MviewHolder extends RecyclerView.ViewHolder {
            private RoundCornerImageView imagehead;
            private TextView textname;
            private TextView tv_cancel;
            private CardView cardview;
            public MviewHolder(View itemView) {
                super(itemView);
                imagehead = itemView.findViewById(R.id.image_headpicture);
                textname = itemView.findViewById(R.id.tv_username);
                tv_cancel = itemView.findViewById(R.id.tv_cancel);
                cardview = itemView.findViewById(R.id.cardview);
            }


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
            // The item is inflated without attaching it (false) because the RecyclerView attaches
            // it itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.caremeitem, viewGroup, false);
            MviewHolder holder = new MviewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

            String name = "";
            // The family name is shown unless it is empty; for example, a family name "" with
            // account "abc" shows "abc".
            if (!datalist.get(i).getFamilyname().equals(""))
                name = datalist.get(i).getFamilyname();
            else
                name = datalist.get(i).getFamilyaccount();

            MviewHolder holder = (MviewHolder) viewHolder;
            holder.textname.setText(name);

            holder.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String imgurl;
                    // A path containing "http" is used as is; any other path is appended to a
                    // fixed host prefix, so "a.png" becomes that prefix followed by "a.png".
                    if (datalist.get(i).getImg().contains("http")) {
                        imgurl = datalist.get(i).getImg();
                    } else {
                        imgurl = "https://www.wearable-maker.example/" + datalist.get(i).getImg();
                    }

                    // Passes the raw family name, not the account fallback used for the label.
                    PermissionSetActivity.startpemissionsetActivity(context, imgurl, datalist.get(i).getId(), datalist.get(i).getFamilyname());

                }
            });

            String imgurl;
            if (datalist.get(i).getImg().contains("http")) {
                imgurl = datalist.get(i).getImg();
            } else {
                imgurl = "https://www.wearable-maker.example/" + datalist.get(i).getImg();
            }
            // Loads the same URL as the click handler, rounds it with radius 40, and shows
            // about_logo if the load fails.
            Glide.with(CareMeActivity.this)
                    .load(imgurl)
                    .transform(new GlideRoundTransform(CareMeActivity.this, 40))
                    .error(R.drawable.about_logo)
                    .into(holder.imagehead);

            holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is only removed after the user confirms; the negative button just
                    // closes the dialog.
                    CommPrompDialog.Builder builder = new CommPrompDialog.Builder(mContext);
                    builder.setMessage(R.string.refusesure);
                    builder.setPositiveButton(R.string.dialog_determine, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position and id are taken from the bind-time index `i`.
                            cancelcare(i,datalist.get(i).getId());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });

        }

        //取消关注
        private void cancelcare(final int pos, String id) {
            // Sends the stored token and the record id; the row is removed only on a success
            // response with status "1", and every other outcome shows a failure toast.
            mRxManager.add(Api.getInstance().apply_detel(SPUtils.getString(CareMeActivity.this, SPUtils.TOKEN), id), new RxSubscriberCallBack<>(
                    new RxApiCallback<ResultInfo>() {
                        @Override
                        public void onSuccess(ResultInfo resultInfo) {

                            if (resultInfo.getStatus().equals("1")) {
                                ToastUtils.showSingleToast(CareMeActivity.this, getString(R.string.canclecaresuccess));
                                // Removes the row by its bind-time position, then redraws all rows
                                // so each listener picks up its new index.
                                datalist.remove(pos);
                                notifyDataSetChanged();
                            } else
                                ToastUtils.showSingleToast(CareMeActivity.this, getString(R.string.canclecarefail));

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtils.showSingleToast(CareMeActivity.this, getString(R.string.canclecarefail));
                        }
                    }));
        }

        @Override
        public int getItemCount() {
            // Toggling the empty text here also covers removals, so deleting the last row shows
            // it.
            if (datalist.size() == 0)
                textshow.setVisibility(View.VISIBLE);
            else
                textshow.setVisibility(View.GONE);
            return datalist.size();
        }
    }
}
