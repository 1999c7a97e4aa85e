/*
 * Builds a scrolling measurement screen: a header with the latest value, unit labels, an icon and
 * two buttons sits above a RecyclerView of past readings, and scrolling the list collapses the
 * header with fades, parallax and a snap. Callers set the readings, the first-row icon, the unit
 * and the row click listener, then call build. Each scroll event updates the running offset y,
 * which drives scroll() and may post a snap request to the handler. startMeasure and stopMeasure
 * switch the header into and out of a measuring state, and setMeasuerUI locks or frees list
 * touches to match.
 */
package com.bradalia.audarwatch.ui.widget.view.hr_bpo;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.bean.BloodBen;

import java.util.ArrayList;

public class BOScrollView extends FrameLayout {
    private RecyclerView recyclerView;
    private LinearLayout linearLayout;
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;
    private BaseView image;
    private TextView textView1;
    private TextView textView2;
    private TextView mmhg1;
    private TextView mmhg2;
    private TextView data;
    private RelativeLayout relativeLayout;
    private RelativeLayout relativeLayout_BPView;
    private Context context;
    /**
     * True while the second unit label is hidden and linearLayout4 slides up after the collapse
     * has passed its halfway point.
     */
    private boolean flag = false;
    private ArrayList<BloodBen> bloodBens;
    private RecyAdapt.OnClickListener listener;
    /**
     * Header offset, as a positive value, recorded when the collapse passed halfway; not the same
     * as the local ty in scroll(), which is negative.
     */
    private float ty = 0;
    private int item_image_id = 0;
    private TextView time;
    private RecyAdapt recyAdapt;
    private TextView tv_not_available_data;
    private RelativeLayout.LayoutParams layoutParams;
    private ImageView iv_measure_bg;
    private TextView tv_mesasuring;
    private View cv_viewa;
    private View cv_viewb;
    private boolean isMeasuring;
    String unit;
    /**
     * Running list scroll in pixels, summed from onScrolled deltas and clamped at zero.
     */
    public int y = 0;

    public BOScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fragment_bo_progress, null);
        // The inflated layout fills this frame in both directions.
        this.addView(relativeLayout,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.context = context;
        init(relativeLayout);
    }

    private void init(View view) {
        recyclerView = (RecyclerView)view.findViewById(R.id.recy);
        linearLayout = (LinearLayout) view.findViewById(R.id.linear);
        linearLayout2 = (LinearLayout) view.findViewById(R.id.linear2);
        linearLayout3 = (LinearLayout) view.findViewById(R.id.linear3);
        linearLayout4 = (LinearLayout) view.findViewById(R.id.linear4);
        image = (BaseView) view.findViewById(R.id.image);
        textView1 = (TextView) view.findViewById(R.id.button1);
        textView2 = (TextView)view.findViewById(R.id.botton2);
        mmhg1 = (TextView)view.findViewById(R.id.textView);
        mmhg2 = (TextView)view.findViewById(R.id.textView2);
        data = (TextView)view.findViewById(R.id.data);
        time = (TextView) view.findViewById(R.id.time);
        relativeLayout_BPView = (RelativeLayout) view.findViewById(R.id.relat_layout);
        tv_not_available_data = (TextView) view.findViewById(R.id.tv_not_available_data);
        layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        iv_measure_bg = (ImageView) view.findViewById(R.id.iv_measure_bg);
        tv_mesasuring = (TextView )view.findViewById(R.id.tv_measureing);
        cv_viewa = view.findViewById(R.id.cv_Viewa);
        cv_viewb = view.findViewById(R.id.cv_Viewb);
    }

    public void meassurebut_isvisable(boolean bol){
        if (bol){
            textView1.setVisibility(VISIBLE);
            textView2.setVisibility(VISIBLE);
        }else {
            textView1.setVisibility(GONE);
            textView2.setVisibility(GONE);
        }
    }
    /**
     * Enters the measuring state: list touches are blocked, the header value and icon are hidden
     * while the measuring background and text show, both buttons go away, and the two strips start
     * sliding.
     */
    public void startMeasure() {
        // 设置测量UI
        setMeasuerUI(true);
        linearLayout3.setVisibility(INVISIBLE);
        image.setVisibility(INVISIBLE);
        iv_measure_bg.setVisibility(VISIBLE);
        tv_mesasuring.setVisibility(VISIBLE);
        textView1.setVisibility(GONE);
        textView2.setVisibility(GONE);
        cv_viewa.setVisibility(VISIBLE);
        cv_viewb.setVisibility(VISIBLE);

        // Both strips move only along X, over 3000 ms each, and each travels two of its own widths
        // to the right: cv_viewa starts from its place and cv_viewb ends there.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 2f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(3000);
        translateAnimation.setStartTime(0);
        translateAnimation.setRepeatCount(Integer.MAX_VALUE);
        translateAnimation.setRepeatMode(-1);
        TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2f, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation1.setDuration(3000);
        translateAnimation1.setStartTime(0);
        translateAnimation1.setRepeatCount(Integer.MAX_VALUE);
        translateAnimation1.setRepeatMode(-1);
        cv_viewa.startAnimation(translateAnimation);
        cv_viewb.startAnimation(translateAnimation1);
    }

    /**
     * Undoes startMeasure view by view, cancels any running strip animation, then lets
     * setMeasuerUI(false) release the list touch lock and reset its translation.
     */
    public void stopMeasure() {
        linearLayout3.setVisibility(VISIBLE);
        image.setVisibility(VISIBLE);
        iv_measure_bg.setVisibility(GONE);
        tv_mesasuring.setVisibility(GONE);
        textView1.setVisibility(VISIBLE);
        textView2.setVisibility(VISIBLE);
        cv_viewa.setVisibility(GONE);
        cv_viewb.setVisibility(GONE);
        if(cv_viewa.getAnimation() != null){
            cv_viewa.getAnimation().cancel();
        }
        if (cv_viewb.getAnimation() != null){
            cv_viewb.getAnimation().cancel();
        }
        setMeasuerUI(false);
    }

    public void setOnClickItem(RecyAdapt.OnClickListener listener){
        this.listener = listener;

    }

    /**
     * Only build reads this list; after build, new data must go through the adapter's setBloodBens
     * to reach the rows.
     */
    public void setBloodBens(ArrayList<BloodBen> bloodBens) {
        this.bloodBens = bloodBens;
    }

    public void setRealTimeMeasureText(String TextString){
        textView2.setText(TextString);
    }

    public void setRealTimeMeasureNotClick(boolean canClick){
        textView1.setEnabled(canClick);
    }

    /**
     * Returns null until build has set an adapter.
     */
    public RecyAdapt getRecyAdapt() {
        return (RecyAdapt) recyclerView.getAdapter();
    }

    public void setButtonClick(ButtonClick listener){
        // One handler serves both buttons and switches on the id of the clicked view.
        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.button1:
                        listener.FirstButton();
                        break;
                    case R.id.botton2:
                        // The measuring flag flips before the callback runs, and the list lock
                        // follows the new value after the callback returns.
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
    public interface ButtonClick{
        void FirstButton();
        void TWOButton();
    }
    public BaseView getImage(){
        return image;
    }
    public void setMeasureTime(String  MeasureTime){
        time.setText(MeasureTime);
    }

    /**
     *
     * @param image_id 首项图标资源id，0:默认心率图标
     */
    public void setItemFirstImage(int image_id){
        item_image_id = image_id;
    }

    public void setNotAvailableDataIsShow(Boolean bol) {
        if (bol){
            tv_not_available_data.setVisibility(VISIBLE);
      }else {
          tv_not_available_data.setVisibility(GONE);
      }

    }

    /**
     * Must run after setBloodBens, setItemFirstImage, setTextViewUnit and setOnClickItem, because
     * the adapter takes those values here; each call adds one more scroll listener.
     */
    public void build(){
        recyAdapt = new RecyAdapt(bloodBens, item_image_id ,unit);
        recyAdapt.setListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(recyAdapt);
        //监听recyclerview的滑动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动回调方法
                y += dy;
                // Overscroll at the top can drive the sum below zero; clamping keeps scroll()
                // inside the range it handles.
                y = y > 0 ? y : 0;
                scroll(y,dy);

                // Snap: while scrolling down with y strictly between 3 and 12 times dimens10, a
                // request is posted to finish the scroll at 12 times dimens10. With dimens10 at 10
                // px and y at 50, the message carries 70 and is handled 50 ms later.
                if (dy > 0 && y > getResources().getDimension(R.dimen.dimens10) * 3 && y < getResources().getDimension(R.dimen.dimens10) * 12){
                    int dest_y = (int) (getResources().getDimension(R.dimen.dimens10) * 12);
                    // Dropping any pending request means only the latest distance is acted on.
                    handler.removeMessages(0);
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = dest_y - y;
                    handler.sendMessageDelayed(message,50);
                }

            }
        });
    }

    public void setDataText(String  DataText){
        data.setText(DataText);
    }
    /**
     * A touch listener that returns true consumes every event, so the list cannot be dragged while
     * measuring; returning false hands events back to the list. The translation reset only happens
     * when leaving the measuring state.
     */
    public void setMeasuerUI(boolean sMeasuring){
        isMeasuring = sMeasuring;
        if(isMeasuring){
            recyclerView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }else {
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
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the view. Message 0 turns a distance into one-pixel steps; messages 1 and -1 scroll one
     * pixel down or up.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int it = msg.arg1;
                    // A distance of 70 queues 70 one-pixel scrolls at 1, 3, 5 … 139 ms, spreading
                    // the snap over about 140 ms.
                    for (int j = 0; j < it; j++) {
                        sendEmptyMessageDelayed(1, j * 2 + 1);
                    }
                    break;
                case 1:
                    recyclerView.scrollBy(0, 1);
                    break;

                case -1:
                    recyclerView.scrollBy(0, -1);
                    break;
            }
        }
    };
    /**
     * Row 0 is a header with no data, and row n for n of 1 or more shows bloodBens[n-1]; row 1 has
     * its own view type so that only it carries the timeline icon.
     */
    public static class RecyAdapt extends RecyclerView.Adapter{
        private Context root;
        private final static int TITLE = 110;
        private final static int FIRST = 111;
        private View title;
        private OnClickListener listener;
        private ArrayList<BloodBen> bloodBens;
        private int item_image_id = 0;
        private String unit;

        public RecyAdapt(ArrayList<BloodBen> bloodBens, int image_id,String unit) {
            this.bloodBens = bloodBens;
            item_image_id = image_id;
            this.unit = unit;
        }

        public void setListener(OnClickListener listener) {
            this.listener = listener;
        }

        public void setBloodBens(ArrayList<BloodBen> bloodBens) {
            this.bloodBens = bloodBens;
            notifyDataSetChanged();
        }

        public interface OnClickListener{
            void onClick(BloodBen bloodBen);
        }

        @Override
        public int getItemViewType(int position) {
            if (position ==0){
                return TITLE;
            }else if (position == 1){
                return FIRST;
            }
            // Rows from position 2 on use the default type, which onCreateViewHolder handles like
            // FIRST apart from the icon.
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            root = parent.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            if (viewType == TITLE){
                return new TitleViewHolder(layoutInflater.inflate(R.layout.item_test,parent,false));
            }else {
                return new ItemViewHolder(layoutInflater.inflate(R.layout.item_view,parent,false),viewType,item_image_id);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The header row binds nothing; the other rows shift the index down by one to skip it.
            if (position>0){
                ItemViewHolder holder1 = (ItemViewHolder) holder;
                holder1.upItemView(bloodBens.get(position-1));
                holder1.setOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null){
                            listener.onClick(bloodBens.get(position - 1));
                        }

                    }
                });
            }
        }

        @Override
        public int getItemCount() {

            // A null list gives no rows at all, not even the header; three readings give four
            // rows.
            return bloodBens != null ? bloodBens.size() +1: 0;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder{
            private TextView mData;
            private TextView mDate;
            private final TextView tv_unit;
            private TimelineView timelineView;

            public ItemViewHolder(@NonNull View itemView,int viewType,int image_id) {
                super(itemView);
                // Only the FIRST row looks up the timeline view; the other item rows leave
                // timelineView null.
                if (viewType == FIRST){
                    timelineView = (TimelineView) itemView.findViewById(R.id.image);
                    if (image_id != 0){
                        timelineView.setImage(image_id);
                    }else {
                        timelineView.setImage(R.drawable.heart_rate);
                    }
                }
                mData = (TextView) itemView.findViewById(R.id.data);
                mDate = (TextView) itemView.findViewById(R.id.date);
                tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);

            }
            /**
             * Applies the adapter's unit, which all rows share, then the reading's date and value.
             */
            public void upItemView(BloodBen bloodBen){
                if(TextUtils.isEmpty(unit)){
                    tv_unit.setVisibility(INVISIBLE);
                }
                tv_unit.setText(unit);
                tv_unit.setTextColor(0xfff0776e);

                tv_unit.setVisibility(VISIBLE);
                mDate.setText(bloodBen.getDate());
                mData.setText(bloodBen.getData());


            }
            public void setOnclick(View.OnClickListener l){
                itemView.setOnClickListener(l);
            }
        }

        class TitleViewHolder extends RecyclerView.ViewHolder{
            public TitleViewHolder(@NonNull View itemView) {
                super(itemView);

            }

        }
    }
    /**
     * Like setBloodBens, this value only reaches the rows through the next build.
     */
    public void setTextViewUnit(String unit){
        this.unit = unit;
    }
    /**
     *
     * @param y 滑动的Y
     * @param dy  一次滑动的y
     */
    private void scroll(float y,float dy) {
        // paddingTop is the full collapse distance, and every header effect scales against it.
        float paddingTop = getResources().getDimension(R.dimen.test);
        // Offsets beyond paddingTop plus 700 leave the header as it was last drawn.
        if (y >= 0 & y <=paddingTop + 700){
            // ty is the header offset, negative upward and capped at paddingTop: with paddingTop
            // 200, y 80 gives -80 and y 300 gives -200.
            float ty = Math.max(-y, -paddingTop);
            // Once the offset falls back to or below the recorded halfway offset, the collapse of
            // the second unit label is undone.
            if (-ty <= this.ty & flag) {
                mmhg2.setVisibility(VISIBLE);
                flag = false;
                linearLayout4.setTranslationY(0);
            }
            linearLayout.setTranslationY(ty);
            tv_mesasuring.setTranslationY(ty);
            // The middle block moves at half the header's rate, giving a parallax effect.
            linearLayout3.setTranslationY(ty *0.5f);
            // progress runs from 0 when expanded to 1 when fully collapsed; the buttons, icon and
            // second unit label reach zero alpha by 0.5, while the first unit label fades in
            // across the whole range.
            float progress = (-ty)/getResources().getDimension(R.dimen.test);
            if(progress > 1){
                progress = 1;
            }
            textView2.setAlpha(1 - progress * 2);
            textView1.setAlpha(1 - progress * 2);
            if (progress > 0){
                // Any collapse at all disables both buttons, so faded buttons cannot be tapped.
                textView1.setEnabled(false);
                textView2.setEnabled(false);
            }else {
                textView1.setEnabled(true);
                textView2.setEnabled(true);
            }
            image.setAlpha(1 - progress * 2);
            // The value text grows from 35 to 40 as the header collapses.
            data.setTextSize(35 + 5 * progress);
            // The icon moves down by the same amount the header moves up.
            image.setTranslationY(-ty);
            mmhg1.setVisibility(VISIBLE);
            mmhg1.setAlpha(progress);
            mmhg2.setAlpha(1 - progress * 2);

            // When the collapse passes half of paddingTop while scrolling down, the second unit
            // label is hidden and linearLayout4 is pushed down by that label's height, ready to
            // slide up.
            if ((-ty > paddingTop / 2) & flag == false & dy > 0) {
                mmhg2.setVisibility(GONE);
                flag = true;
                linearLayout4.setTranslationY(mmhg2.getBottom() - mmhg2.getTop());
                this.ty = -ty;

            }
            if (flag) {
                // linearLayout4 slides from the label height h at the recorded offset to 0 at full
                // collapse, and the equality check avoids dividing by zero. With paddingTop 200, h
                // 40 and a recorded offset of 110, an offset of 155 gives y1 = -40/90*45 = -20 and
                // a translation of 20.
                if (this.ty == paddingTop) {
                    linearLayout4.setTranslationY(0);
                } else {
                    float y1 = (mmhg2.getTop() - mmhg2.getBottom()) / (paddingTop - this.ty) * (-ty - this.ty);
                    linearLayout4.setTranslationY(mmhg2.getBottom() - mmhg2.getTop() + (y1 > 0 ? 0 : y1));
                }
            }
        }
    }
}
