/*
 * Shows the people the signed-in user cares for as a list of health summary cards. Each time the
 * screen resumes, getmycare fetches the list with the stored token and turns each server record
 * into a MyCareBean, converting sleep minutes into hours and minutes and flagging missing
 * readings. It then hands the result to MyCareAdapter, which replaces its rows. The activity and
 * adapter share listdata, mRxManager and the textshow empty-state label. Tapping a card opens
 * SportDetailActivity, and the cancel link asks for confirmation, calls the server and drops the
 * row on success.
 */
package com.bradalia.audarwatch.ui.relative;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.MyCareBean;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.MyCareInfo;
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

public class MyCareActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.textshow)
    TextView textshow;
    MyCareAdapter adapter;
    /**
     * Both the list fetch and the adapter's cancelcare register their requests through this one
     * instance.
     */
    public RxManager mRxManager;
    /**
     * The adapter keeps this same list object as its datalist, so its clear, addAll and remove
     * calls change this list too.
     */
    List<MyCareBean> listdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_care);
        mRxManager = new RxManager();
        listdata = new ArrayList<>();
        // mRxManager and listdata must exist before initrecy builds the adapter around listdata.
        // The adapter must exist before onResume, whose fetch result is handed to it.
        initrecy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so returning from another screen shows fresh
        // data. addDatalist replaces rows rather than appending, so repeated fetches don't pile up
        // duplicates.
        getmycare();
    }

    private void getmycare() {
        // The progress dialog shown here is hidden in both the success and the failure callback.
        showDialog(getString(R.string.searching_devices));
        mRxManager.add(Api.getInstance().getmycare(SPUtils.getString(this, SPUtils.TOKEN)), new RxSubscriberCallBack<>(new RxApiCallback<MyCareInfo>() {
            @Override
            public void onSuccess(MyCareInfo myCareInfo) {
                hideDialog();
                Log.i("dev", "获取我监护的人：" + myCareInfo.toString());
                // Status "1" is success. Any other status shows the empty label but leaves the
                // current rows in place.
                if (myCareInfo.getStatus().equals("1")) {
                    if (myCareInfo.getUser_info().size() == 0) {
                        textshow.setVisibility(View.VISIBLE);
                    } else {
                        textshow.setVisibility(View.GONE);
                    }
                    List<MyCareBean> listinfo = new ArrayList<>();
                    for (int i = 0; i < myCareInfo.getUser_info().size(); i++) {
                        // The server bean shares the simple name of the imported display
                        // MyCareBean, so it is fully qualified here.
                        com.bradalia.audarwatch.rxjava_retrofit2.bean.MyCareBean myCareBean = myCareInfo.getUser_info().get(i);
                        String sleephour = "";
                        String sleepmin = "";
                        // A "-" in deep sleep means no sleep reading. Hour and minute then stay
                        // empty strings and parseInt is skipped. A "-" in shallow sleep skips it
                        // the same way.
                        if (!myCareBean.getSleep().getDepthsleep().contains("-") && !myCareBean.getSleep().getShallowsleep().contains("-")) {
                            // For example, depthsleep "90" and shallowsleep "45" give 135 minutes,
                            // so sleephour is "2" and sleepmin is "15". Text other than digits or
                            // "-" makes parseInt throw NumberFormatException.
                            int a = Integer.parseInt(myCareBean.getSleep().getDepthsleep());
                            int b = Integer.parseInt(myCareBean.getSleep().getShallowsleep());
                            sleephour = (a + b) / 60 + "";
                            sleepmin = (a + b) % 60 + "";
                        }
                        // Blood pressure is joined as systolic/diastolic, so "120" and "80" become
                        // "120/80". The trailing booleans record which readings contain "-", and
                        // the adapter prints "--" for those.
                        listinfo.add(new MyCareBean(myCareBean.getImg(), myCareBean.getName(), myCareBean.getHike().getTime(),
                                myCareBean.getBloodpressure().getSystolic() + "/" + myCareBean.getBloodpressure().getDiastolic(), myCareBean.getHeartrate(), myCareBean.getHike().getTotal(), sleephour, sleepmin, myCareBean.getId(),myCareBean.getHike().getTotal().contains("-"),
                                myCareBean.getBloodpressure().getDiastolic().contains("-"),myCareBean.getHeartrate().contains("-"),myCareBean.getHike().getTotal().contains("-"),myCareBean.getSleep().getShallowsleep().contains("-")));
                    }
                    // Replaces the adapter's whole contents and redraws every row.
                    adapter.addDatalist(listinfo);
                } else {
                    textshow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the dialog is hidden. The rows and the empty label keep their
                // previous state.
                hideDialog();
            }
        }));
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.mycare);
    }

    /**
     * Entry point for other screens. It needs only a Context to start this activity.
     */
    public static void startMyCareActivity(Context context) {
        Intent intent = new Intent(context, MyCareActivity.class);
        context.startActivity(intent);
    }

    private void initrecy() {
        // Rows are stacked vertically, and the adapter is built on the shared listdata list.
        recy.setLayoutManager(new LinearLayoutManager(this));
        Drawable drawable = getResources().getDrawable(R.drawable.haedpic);
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap headb = bd.getBitmap();

        Drawable drawable1 = getResources().getDrawable(R.drawable.mother);
        BitmapDrawable bd1 = (BitmapDrawable) drawable1;
        Bitmap mmotherbitmap = bd1.getBitmap();
        Drawable drawable2 = getResources().getDrawable(R.drawable.father);
        BitmapDrawable bd2 = (BitmapDrawable) drawable2;
        Bitmap fatherbitmap = bd2.getBitmap();

        adapter = new MyCareAdapter(this, listdata);
        recy.setAdapter(adapter);
    }

    /**
     * Each change to datalist is followed by notifyDataSetChanged, which redraws every row rather
     * than animating single changes.
     */
    private class MyCareAdapter extends RecyclerView.Adapter {
        List<MyCareBean> datalist;
        Context context;

        public void addData(MyCareBean addbean) {
            datalist.add(addbean);
            notifyDataSetChanged();
        }

        public void addDatalist(List<MyCareBean> addbean) {
            datalist.clear();
            datalist.addAll(addbean);
            notifyDataSetChanged();
        }

        public MyCareAdapter(Context context, List<MyCareBean> data) {
            this.datalist = data;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.mycareitem, parent, false);
            MviewHolder mviewHolder = new MviewHolder(view);
            return mviewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            String headurl;
            // A head image value containing "http" is used as is. Any other value is treated as a
            // path on the server and prefixed with the base URL.
            if (datalist.get(position).getHeadbitmap().contains("http")) {
                headurl = datalist.get(position).getHeadbitmap();
            } else {
                headurl = "https://www.vendor-server.example/" + datalist.get(position).getHeadbitmap();
            }
            // GlideRoundTransform is applied with the argument 40. If loading fails, about_logo is
            // shown instead.
            Glide.with(MyCareActivity.this).load(headurl).transform(new GlideRoundTransform(MyCareActivity.this, 40)).error(R.drawable.about_logo).into(((MviewHolder) holder).imagehead);
            ((MviewHolder) holder).textname.setText(datalist.get(position).getName());
            // Each metric shows its label followed by "--" when its missing-reading flag is set,
            // and by the stored value otherwise.
            if (datalist.get(position).isTimeshow()){
                ((MviewHolder) holder).textstep.setText(getString(R.string.home_step)+"--");
            }else {
                ((MviewHolder) holder).textstep.setText(getString(R.string.home_step) + datalist.get(position).getStep());
            }
            ((MviewHolder) holder).texttime.setText(getString(R.string.lasttimemeasure)+datalist.get(position).getTime());
            if (datalist.get(position).isBpshow()){
                ((MviewHolder) holder).textbp.setText(getString(R.string.home_blood_pressure)+"--/--");
            }else {
                ((MviewHolder) holder).textbp.setText(getString(R.string.home_blood_pressure) + datalist.get(position).getBloodpress());
            }
            if (datalist.get(position).isHrshow()){
                ((MviewHolder) holder).textheart.setText(getString(R.string.heart_rate)+"--");
            }else {
                ((MviewHolder) holder).textheart.setText(getString(R.string.heart_rate)+datalist.get(position).getHeart());
            }
            // The sleep_total_time format string takes the hour first, then the minute.
            String strSleepTotalTime = getResources().getString(R.string.sleep_total_time);
            if (datalist.get(position).isSleepshow()){
                ((MviewHolder) holder).textsleep.setText(getString(R.string.home_sleep) + String.format(strSleepTotalTime, "--", "--"));
            }else {
                ((MviewHolder) holder).textsleep.setText(getString(R.string.home_sleep) + String.format(strSleepTotalTime, datalist.get(position).getSleephour(), datalist.get(position).getSleepmin()));
            }
            ((MviewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen with the bean at the position this row was bound to.
                    SportDetailActivity.startSportDetail(context, datalist.get(position));
                }
            });
            ((MviewHolder) holder).textcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The confirmation dialog calls cancelcare only from its positive button. The
                    // negative button just closes the dialog.
                    final CommPrompDialog.Builder builder = new CommPrompDialog.Builder(mContext);
                    builder.setMessage(R.string.refusesure);
                    builder.setPositiveButton(R.string.dialog_determine, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes the row position so it can be removed locally, and the
                            // person's id for the server call.
                            cancelcare(position, datalist.get(position).getId());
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

        /**
         * Sends the person's id with the stored token. On status "1" it shows a success toast and
         * removes the row at pos. On any other status or a request failure it shows the failure
         * toast and leaves the list unchanged.
         */
        private void cancelcare(final int pos, String id) {
            mRxManager.add(Api.getInstance().apply_detel(SPUtils.getString(MyCareActivity.this, SPUtils.TOKEN), id), new RxSubscriberCallBack<>(new RxApiCallback<ResultInfo>() {
                @Override
                public void onSuccess(ResultInfo resultInfo) {
                    if (resultInfo.getStatus().equals("1")) {
                        ToastUtils.showSingleToast(MyCareActivity.this, getString(R.string.canclecaresuccess));
                        datalist.remove(pos);
                        // Redrawing triggers getItemCount, which shows the empty label once the
                        // last row has been removed.
                        notifyDataSetChanged();
                    } else {
                        ToastUtils.showSingleToast(MyCareActivity.this, getString(R.string.canclecarefail));
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.showSingleToast(MyCareActivity.this, getString(R.string.canclecarefail));
                }
            }));
        }

        @Override
        public int getItemCount() {
            // RecyclerView queries this whenever it lays out, so the empty label's visibility
            // follows datalist's size, including after cancelcare removes rows.
            if (datalist.size() == 0) {
                textshow.setVisibility(View.VISIBLE);
            } else {
                textshow.setVisibility(View.GONE);
            }
            return datalist.size();
        }

        /**
         * Looks up each row's views once per inflated row, so binding only sets their content.
         */
        private class MviewHolder extends RecyclerView.ViewHolder {
            private ImageView imagehead;
            private TextView textname, texttime, textstep, textbp, textheart, textsleep, textcancel;
            private CardView cardView;

            public MviewHolder(View itemView) {
                super(itemView);
                imagehead = (ImageView) itemView.findViewById(R.id.image_headpicture);
                textname = (TextView) itemView.findViewById(R.id.tv_username);
                texttime = (TextView) itemView.findViewById(R.id.tv_time);
                textbp = (TextView) itemView.findViewById(R.id.tv_bp);
                textheart = (TextView) itemView.findViewById(R.id.tv_heart);
                textstep = (TextView) itemView.findViewById(R.id.tv_step);
                textsleep = (TextView) itemView.findViewById(R.id.tv_sleep);
                textcancel = (TextView) itemView.findViewById(R.id.tv_cancelcare);
                cardView = (CardView) itemView.findViewById(R.id.cardview);
            }
        }
    }
}
