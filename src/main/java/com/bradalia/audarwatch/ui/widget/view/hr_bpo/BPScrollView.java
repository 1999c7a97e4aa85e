/*
 * Hosts a measurement screen that inflates one layout into itself and pairs a header (value, gauge
 * image, buttons, measuring animation) with a list of past readings. Callers pass the list data,
 * first-row image, unit and item listener through setters, then call build, which creates the
 * adapter from whatever those fields hold at that moment. Every list scroll adds to the offset y,
 * which scroll() turns into header translation, fading and a collapse of the unit labels. A short
 * downward scroll is then finished by the handler in one-pixel steps. startMeasure and stopMeasure
 * swap the header between the measuring animation and the result, and lock or free touches on the
 * list.
 */
package com.bradalia.audarwatch.ui.widget.view.hr_bpo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.bean.BloodBen;
import com.zjw.zhbraceletsdk.ZhBraceletUtils;

import java.util.ArrayList;
import java.util.List;

public class BPScrollView extends FrameLayout {

    private RecyclerView recyclerView;//recyclerView列表




    /**
     * flag is true while mmhg2 is hidden by the collapse in scroll(). collapseOffset keeps the
     * header offset at which that happened, so the label reappears when scrolling back to that
     * point.
     */
    private boolean flag = false;
    private float collapseOffset = 0;
    private TextView mmhg1;//mmhg1
    private TextView mmhg2;//mmhg2

    private TextView data;//血压值
    private TextView time;//测量时间
    private BaseView image;//血压图片
    private boolean isMeasuring;//是否正在测量
    private TextView textView1;
    private TextView textView2;
    private TextView tv_mesasuring;//测量中


    //控件集合
    private LinearLayout linearLayout;
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;

    private RecyAdapt recyAdapt;
    private RecyAdapt.OnClickListener listener;

    private View cv_viewa;
    private View cv_viewb;
    private RelativeLayout relativeLayout_BPView;
    private ImageView iv_measure_bg;
    private TextView tv_not_available_data;
    private Context context;

    private  boolean FLAG_HR=false;
    /**
     * Running sum of the list's vertical scroll deltas, floored at 0 after each step.
     */
    public int y = 0;//滚动偏移量

    private int item_image_id = 0;
    private List<BloodBen> bloodBens;
    private TextView tv_recent;
    private RelativeLayout relativeLayout;

    String unit;


    public BPScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with a null parent drops the layout root's own size attributes, so the view is
        // added with -1, -1, which is MATCH_PARENT in both directions.
        relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fragment_bp_progress, null);
        addView(relativeLayout, new LayoutParams(-1, -1));

        this.context = context;
        init(relativeLayout);
    }

    private void init(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recy);//recy

        linearLayout = (LinearLayout) view.findViewById(R.id.linear);
        linearLayout2 = (LinearLayout) view.findViewById(R.id.linear2);
        linearLayout3 = (LinearLayout)view. findViewById(R.id.linear3);
        linearLayout4 = (LinearLayout) view.findViewById(R.id.linear4);
        image = (BaseView) view.findViewById(R.id.image);//image
        textView1 = (TextView) view.findViewById(R.id.button1);//button1
        textView2 = (TextView) view.findViewById(R.id.botton2);//开始测量

        mmhg1 = (TextView)view. findViewById(R.id.textView);
        mmhg2 = (TextView) view.findViewById(R.id.textView2);
        data =  (TextView)view. findViewById(R.id.data);

        time = (TextView) view.findViewById(R.id.time);//测量时间
        tv_recent = (TextView) view.findViewById(R.id.tv_recent);
        relativeLayout_BPView = (RelativeLayout) view.findViewById(R.id.relat_layout);
        tv_not_available_data = (TextView) view.findViewById(R.id.tv_not_available_data);
        iv_measure_bg = (ImageView) view.findViewById(R.id.iv_measure_bg);
        tv_mesasuring = (TextView) view.findViewById(R.id.tv_measureing);
        cv_viewa = view.findViewById(R.id.cv_Viewa);
        cv_viewb =view. findViewById(R.id.cv_Viewb);
    }


    public void meassurebut_isvisable(boolean bol){
        if (bol){
            linearLayout2.setVisibility(VISIBLE);
        }else{
            linearLayout2.setVisibility(GONE);
        }
    }
    /**
     * Only restyles both buttons with the pressed background and grey text; it does not change
     * whether they are enabled.
     */
    public void  setbuttongray(){
        textView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_pressed));
        textView1.setTextColor(0xFFA9A9A9);
        textView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_pressed));
        textView2.setTextColor(0xFFA9A9A9);
    }

    /**
     * setMeasuerUI(true) runs first so the list ignores touches while measuring. linearLayout3 and
     * image become INVISIBLE rather than GONE, so they keep their space and the layout does not
     * shift.
     */
    public void startMeasure() {
        setMeasuerUI(true);
        linearLayout3.setVisibility(View.INVISIBLE);
        image.setVisibility(View.INVISIBLE);
        iv_measure_bg.setVisibility(View.VISIBLE);
        tv_mesasuring.setVisibility(View.VISIBLE);
        textView1.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);

        cv_viewa.setVisibility(VISIBLE);
        cv_viewb.setVisibility(VISIBLE);
        // cv_viewa slides from its place to twice its own width to the right, while cv_viewb
        // slides from twice its width to the left back to its place, each over 3000 ms and
        // repeated. For a 100 px wide view that is 0 to 200 px and -200 to 0 px, so the two move
        // in step.
        TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 2.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation1.setDuration(3000);//设置动画持续时间
        translateAnimation1.setStartTime(0);
        translateAnimation1.setRepeatCount(Integer.MAX_VALUE);
        translateAnimation1.setRepeatMode(-1);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation2.setDuration(3000);//设置动画持续时间
        translateAnimation2.setStartTime(0);
        translateAnimation2.setRepeatCount(Integer.MAX_VALUE);
        translateAnimation2.setRepeatMode(-1);

        cv_viewa.startAnimation(translateAnimation1);
        cv_viewb.startAnimation(translateAnimation2);
    }

    /**
     * Undoes what startMeasure changed. getAnimation is null for a view that never had an
     * animation started, hence the checks. The final setMeasuerUI(false) also clears the list's
     * translation and lets touches through again.
     */
    public void stopMeasure() {
        linearLayout3.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        iv_measure_bg.setVisibility(View.GONE);
        tv_mesasuring.setVisibility(View.GONE);
        textView1.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);
        cv_viewa.setVisibility(GONE);
        cv_viewb.setVisibility(GONE);
        if (cv_viewa.getAnimation() != null)   cv_viewa.getAnimation().cancel();
        if (cv_viewb.getAnimation() != null)   cv_viewb.getAnimation().cancel();
        setMeasuerUI(false);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Returns null until build has set an adapter.
     */
    public RecyAdapt getRecyAdapt() {
        return (RecyAdapt) recyclerView.getAdapter();
    }

    /**
     * 设置recycleritem内容点击事件
     */
    public void setOnClickItem(RecyAdapt.OnClickListener listener) {
        // Only stored; build hands it to the adapter, so it must be set before build.
        this.listener = listener;
    }

    /**
     * 设置血压数据集合
     */
    public void setBloodBens(List<BloodBen> bloodBens) {
        // Only stored for build. After build the adapter keeps its own reference, so later data
        // must go through getRecyAdapt().setBloodBens.
        this.bloodBens = bloodBens;
    }

    /**
     * 设置测量点击事件按钮点击事件
     */
    public void setButtonClick(ButtonClick listener) {
        // One listener serves both buttons and dispatches on view id. isMeasuring flips on each
        // tap of botton2 before the callback runs, and the list lock follows the new value.
        // startMeasure and stopMeasure leave this flag unchanged.
        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.button1:
                        listener.FirstButton();
                        break;
                    case R.id.botton2:
                        isMeasuring = !isMeasuring;
                        listener.TWOButton();
                        setMeasuerUI(isMeasuring);
                        break;
                }
            }
        };
        textView1.setOnClickListener(onClickListener);
        textView2.setOnClickListener(onClickListener);
    }


    /**
     * 获取血压（脉率）图片控件
     */
    public BaseView getImage() {
        return image;
    }


    /**
     * scroll() sets both buttons' enabled state on every list scroll, so this value holds only
     * until the next scroll.
     */
    public void setRealTimeMeasureNotClick(boolean ischeck) {
        textView1.setEnabled(ischeck);
    }

    /**
     * 设置上次测量时间
     */
    public void setMeasureTime(String meassure) {
        time.setText(meassure);
    }

    /**
     * 设置列表第一个item图片id
     */
    public void setItemFirstImage(int item_image_id) {
        this.item_image_id = item_image_id;
    }

    /**
     * 设置单位名称
     */
    public void setTextViewUnit(String unit) {
        // unit goes to the adapter at build, but ItemViewHolder.upItemView reassigns the adapter's
        // unit for each row. What tv_unit shows therefore depends only on each reading's
        // getIsPrivate.
        this.unit = unit;
    }


    public void setNotAvailableDataIsShow(Boolean isShow) {
        if (isShow) {
            tv_not_available_data.setVisibility(View.VISIBLE);
        } else {
            tv_not_available_data.setVisibility(View.GONE);
        }
    }

    /**
     * 最项必须调用的方法
     *
     */
    public void build() {

        // Must run after all setters, because the adapter and the listener are taken from the
        // fields now. Each call adds another scroll listener, so calling it twice adds every dy to
        // y twice.
        recyAdapt = new RecyAdapt(bloodBens, item_image_id, unit);
        recyAdapt.setListener(listener);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(recyAdapt);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // dy is positive when the list scrolls down. Flooring y keeps an upward scroll past
            // the top from making the offset negative.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                y += dy;
                y = y > 0 ? y : 0;
                scroll(y, dy);
                // Finishes a downward scroll that stops with y strictly between 3u and 12u, where
                // u is dimens10: 50 ms after the latest request, the handler scrolls the remaining
                // 12u - y pixels. With u = 10 px and y = 50, arg1 is 70. removeMessages(0) drops
                // only a pending request, not one-pixel steps already queued.
                if (dy > 0 && y > getResources().getDimension(R.dimen.dimens10) * 3 && y < getResources().getDimension(R.dimen.dimens10) * 12) {
                    int length = (int) (getResources().getDimension(R.dimen.dimens10) * 12);
                    handler.removeMessages(0);
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = length - y;
                    handler.sendMessageDelayed(message, 50);
                }
            }
        });

    }

    /**
     * 设置当前血压（脉率值）
     *
     * @param datatext
     */
    public void setDataText(String datatext) {
        data.setText(datatext);
    }

    /**
     * 测量函数
     *
     * @param ismeasure 是否正在测量
     */
    public void setMeasuerUI(boolean ismeasure) {
        // Returning true consumes every touch, so the list cannot be dragged, though scrollBy from
        // the handler still moves it. The other branch hands touches back to the list and clears
        // its vertical translation.
        if (ismeasure) {
            recyclerView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else if (!ismeasure) {
            recyclerView.setTranslationY(0);
            recyclerView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    /**
     * 滑动动画实现
     * @param offset 滑动位置
     * @param scrollOffset 本次滑动增量
     */
    private void scroll(float offset, float scrollOffset) {
        // Acts only for offsets from 0 to 700 + T, where T is R.dimen.test. offset2 is the offset
        // negated and clamped at -T, so the header moves at most T; with T = 200, offsets 50 and
        // 300 give -50 and -200.
        float abs = getResources().getDimension(R.dimen.test);
        if (offset >= 0 & offset <= 700 + abs) {
            float offset2 = Math.max(-offset, -abs);
            if (-offset2 <= collapseOffset & flag & !FLAG_HR) {
                mmhg2.setVisibility(View.VISIBLE);
                flag = false;
                linearLayout4.setTranslationY(0);
            }
            // Layers move at different rates: linearLayout and the measuring text by the full
            // amount, linearLayout3 by half, linearLayout4 by a fifth, and the image by the same
            // amount in the opposite direction.
            linearLayout.setTranslationY(offset2);
            tv_mesasuring.setTranslationY(offset2);
            linearLayout3.setTranslationY(offset2 * 0.5f);
            // alpha runs from 0 to 1 as the header collapses. With T = 200 and offset 50 it is
            // 0.25, which gives the buttons and image alpha 0.5 and the data text a size of 36.25
            // sp. The buttons reach alpha 0 at an alpha of 0.5.
            float alpha = -offset2;
            alpha /= getResources().getDimension(R.dimen.test);
            if (alpha > 1) {
                alpha = 1;
            }
            textView2.setAlpha(1 - 2 * alpha);
            textView1.setAlpha(1 - 2*alpha);
            // Any offset above 0 disables both buttons, and they work again only back at offset 0.
            // On a band device the recent label and the time are hidden in the meantime.
            if (alpha > 0) {
                textView1.setEnabled(false);
                textView2.setEnabled(false);


                if (ZhBraceletUtils.DeviceIsBand(context)) {


                    tv_recent.setVisibility(View.GONE);
                    time.setVisibility(View.GONE);
                }

            } else {
                textView1.setEnabled(true);
                textView2.setEnabled(true);


                if (ZhBraceletUtils.DeviceIsBand(context)) {


                    tv_recent.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                }
            }
            image.setAlpha(1 - 2 * alpha);
            data.setTextSize(35 + 5 * alpha);//血压数字大小变化设置
            image.setTranslationY(-offset2);
            if (!FLAG_HR) {
                mmhg1.setVisibility(View.VISIBLE);
                mmhg1.setAlpha(alpha);
                mmhg2.setAlpha(1 - 2 * alpha);
                // Hides mmhg2 once, when scrolling down past half of T, and keeps that offset in
                // collapseOffset. The check near the top of this method shows the label again once
                // the header returns to that offset or less.
                if (-offset2 > abs / 2 & !flag & scrollOffset > 0) {
                    mmhg2.setVisibility(View.INVISIBLE);
                    flag = true;
                    collapseOffset = -offset2;
                }
            }
            linearLayout4.setTranslationY(offset2 * 0.2f);
        }

    }

    public void setRealTimeMeasureText(String text) {
        textView2.setText(text);

    }

    //实时测量监听
    public interface ButtonClick {
        void FirstButton();

        void TWOButton();
    }


    /**
     * Row 0 is a header with no data, and row n of 1 or more shows bloodBens.get(n - 1). With
     * three readings the count is 4, and rows 1 to 3 show items 0 to 2. A null list gives no rows
     * at all, not even the header.
     */
    public static class RecyAdapt extends RecyclerView.Adapter {
        private static final int TITLE = 110;
        private static final int FIRST = 111;
        private View title;
        private String unit;
        private int item_image_id = 0;
        private List<BloodBen> bloodBens;
        private Context root;
        private OnClickListener listener;


        public RecyAdapt(List<BloodBen> bloodBens, int item_image_id, String unit) {
            this.bloodBens = bloodBens;
            this.item_image_id = item_image_id;
            this.unit = unit;
        }

        /**
         * Replaces the list and rebinds all rows; the enclosing view's bloodBens field is not
         * updated.
         */
        public void setBloodBens(ArrayList<BloodBen> bloodBens) {
            this.bloodBens = bloodBens;
            notifyDataSetChanged();
        }

        public void setListener(OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * Row 1 gets its own type so that its holder sets the timeline image. All other data rows
         * use the default type from super.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TITLE;
            }
            if (position==1){
                return  FIRST;
            }
            return super.getItemViewType(position);
        }

        /**
         * The header layout is chosen by DeviceIsBand; every other type uses item_view.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            root = parent.getContext();
            LayoutInflater from = LayoutInflater.from(root);
            if (viewType == TITLE) {
                if (ZhBraceletUtils.DeviceIsBand(root)) {

                    return new TitleViewHolder(from.inflate(R.layout.item_test1, parent, false));
                } else {
                    return new TitleViewHolder(from.inflate(R.layout.item_test, parent, false));
                }
            }
            return new ItemViewHolder(from.inflate(R.layout.item_view, parent, false), viewType, item_image_id);
        }

        /**
         * The header row is never bound. The click handler keeps the bound position, reads the
         * list again when clicked, and does nothing while no listener is set.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (position <= 0) {
                return;
            } else {
                ItemViewHolder holderitem = (ItemViewHolder) holder;
                holderitem.upItemView(bloodBens.get(position - 1));
                holderitem.setOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(bloodBens.get(position - 1));
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            if (bloodBens != null) {
                return bloodBens.size() + 1;
            }
            return 0;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView mData;
            private TextView mDate;
            private TimelineView timelineView;
            private TextView tv_unit;

            /**
             * timelineView is looked up only for the FIRST type and stays null in every other row.
             * An image id of 0 falls back to R.drawable.heart_rate.
             */
            public ItemViewHolder(@NonNull View itemView, int viewType, int item_image_id) {
                super(itemView);
                if (viewType == FIRST) {
                    timelineView = itemView.findViewById(R.id.image);
                    if (item_image_id != 0) {
                        timelineView.setImage(item_image_id);
                    } else {
                        timelineView.setImage(R.drawable.heart_rate);
                    }

                }
                mData = itemView.findViewById(R.id.data);
                mDate = itemView.findViewById(R.id.date);
                tv_unit = itemView.findViewById(R.id.tv_unit);

            }

            public void setOnclick(View.OnClickListener l) {
                itemView.setOnClickListener(l);
            }

            /**
             * Rows whose reading is not private hide tv_unit as INVISIBLE, keeping its space;
             * private rows show "p".
             */
            public void upItemView(BloodBen bloodBen) {
                mData.setText(bloodBen.getData());
                unit = "";
                if (bloodBen.getIsPrivate()) {
                    unit = "p";
                }
                if (TextUtils.isEmpty(unit)) {
                    tv_unit.setVisibility(View.INVISIBLE);
                } else {
                    tv_unit.setVisibility(View.VISIBLE);
                }
                tv_unit.setText(unit);

                mDate.setText(bloodBen.getDate());
            }
        }

        class TitleViewHolder extends RecyclerView.ViewHolder {

            public TitleViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        public interface OnClickListener {
            void onClick(BloodBen ben);
        }
    }

    /**
     * 逐像素滚动列表
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // The handler runs on the looper of the thread that created this view. Message 0 plans a
        // run of steps, and message 1 moves the list down one pixel.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    recyclerView.scrollBy(0, 1);
                    break;
                case 0:
                    // Queues arg1 one-pixel downward scrolls at 1 + 2d ms for step d; with arg1 =
                    // 70 the last step runs at 139 ms. Each step that moves the list calls
                    // onScrolled again, which may post a new request while y is still in range.
                    int length = msg.arg1;
                    int d = 0;
                    while (d < length) {
                        handler.sendEmptyMessageDelayed(1, 1 + d * 2);
                        d++;
                    }
                    break;
                case -1:
                    recyclerView.scrollBy(0, -1);
                    break;
            }
        }
    };
}
