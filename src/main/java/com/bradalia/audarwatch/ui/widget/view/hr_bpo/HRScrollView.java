/*
 * Builds a scrolling heart-rate panel. The constructor inflates fragment_hr_progress, and init
 * looks up its views. The caller stores a record list, a first-row image and a unit, then build
 * hands them to RecyAdapt and attaches a scroll listener. As the list scrolls, onScrolled keeps a
 * clamped running offset in y, and scroll moves, fades and resizes the header views from it; a
 * short downward scroll inside a set window is finished by the handler in 1-pixel steps.
 * startMeasure and stopMeasure switch the header between its result look and its measuring look,
 * and setMeasuerUI blocks or frees touch scrolling of the list.
 */
package com.bradalia.audarwatch.ui.widget.view.hr_bpo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.bean.BloodBen;
import com.zjw.zhbraceletsdk.ZhBraceletUtils;

import java.util.ArrayList;
import java.util.List;

public class HRScrollView extends FrameLayout {

    /**
     * Flipped on each click of botton2 and passed to setMeasuerUI; startMeasure and stopMeasure do
     * not change it.
     */
    private boolean isMeasuring;

    private Context context;

    private RecyclerView recyclerView;

    private LinearLayout linearLayout;

    private View cv_viewa;
    private View cv_viewb;

    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;

    private BaseView image;
    private TextView textView1;
    private TextView textView2;

    private TextView time;

    private TextView data;

    private RelativeLayout relativeLayout_BPView;//这个是外面的layout

    private TextView tv_not_available_data;

    private TextView tv_recent;

    private TextView tv_mesasuring;

    private RelativeLayout relativeLayout;

    /**
     * Read only by build, so a list set after build does not reach the adapter already attached;
     * use RecyAdapt.setBloodBens for that.
     */
    private List<BloodBen> bloodBens;

    private RecyAdapt recyAdapt;

    String unit;


    /**
     * Zero means no custom image, and the first list row then falls back to R.drawable.heart_rate.
     */
    private int item_image_id = 0;

    private ImageView iv_measure_bg;

    /**
     * Running sum of every dy from onScrolled, floored at 0, so it tracks how far the list sits
     * below its top.
     */
    public int y = 0;

    /**
     * A message with what 0 carries a pixel count in arg1 and fans out into that many what 1
     * messages, each scrolling the list down by one pixel; what -1 scrolls up one pixel.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int t = msg.arg1;
                    // Delays are odd milliseconds 1, 3, 5 …, so t = 5 queues five 1-pixel scrolls
                    // at 1, 3, 5, 7 and 9 ms.
                    for (int i = 0; i < t; i++) {
                        sendEmptyMessageDelayed(1, i * 2 + 1);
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

    public HRScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with a null parent drops the root's layout_ attributes, so the view is added
        // below with explicit MATCH_PARENT params.
        relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fragment_hr_progress, null);
        this.addView(relativeLayout,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.context = context;
       
        init(relativeLayout);
    }


    private void init(View fragView) {
        /**
         * 如果传了list-》记录能看
         * 如果没有list-》显示一个‘暂无数据’
         * 如果没有传任何数据-》不调用list也不显示 ‘暂无数据’
         **/

        recyclerView = fragView.findViewById(R.id.recy);
        linearLayout = fragView.findViewById(R.id.linear);
        linearLayout2 = fragView.findViewById(R.id.linear2);
        linearLayout3 = fragView.findViewById(R.id.linear3);
        linearLayout4 = fragView.findViewById(R.id.linear4);
        // The view with id image must be a BaseView subclass in the layout, or this assignment
        // throws ClassCastException.
        image = fragView.findViewById(R.id.image);
        textView1 = fragView.findViewById(R.id.button1);
        textView2 = fragView.findViewById(R.id.botton2);
        data = fragView.findViewById(R.id.data);
        time = fragView.findViewById(R.id.time);
        tv_recent = fragView.findViewById(R.id.tv_recent);

        //加载外层的layout
        relativeLayout_BPView = fragView.findViewById(R.id.relat_layout);

        tv_not_available_data = fragView.findViewById(R.id.tv_not_available_data);

        iv_measure_bg = fragView.findViewById(R.id.iv_measure_bg);

        tv_mesasuring = fragView.findViewById(R.id.tv_measureing);
        cv_viewa = fragView.findViewById(R.id.cv_Viewa);
        cv_viewb = fragView.findViewById(R.id.cv_Viewb);
    }

    /**
     * 一般测量(有监听器和无监听器的时候)
     */
    public void meassurebut_isvisable(boolean visibility) {
        if (visibility) {
            linearLayout2.setVisibility(VISIBLE);
        } else {
            linearLayout2.setVisibility(GONE);
        }
    }

    //这里设置灰色

    public void setbuttongray() {
        // Only the look changes; the enabled state is untouched, so both buttons still take
        // clicks.
        textView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_pressed));
        textView1.setTextColor(0xffa9a9a9);
        textView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_pressed));
        textView2.setTextColor(0xffa9a9a9);
    }

    //免打扰测量(将测量作为返回测量接口)
    public void startMeasure() {
        // Passing true makes the list consume its own touches, so it cannot be dragged while
        // measuring.
        setMeasuerUI(true);
        linearLayout3.setVisibility(INVISIBLE);
        image.setVisibility(INVISIBLE);

        //做一个动画过渡的View
        iv_measure_bg.setVisibility(View.VISIBLE);
        tv_mesasuring.setVisibility(View.VISIBLE);

        textView1.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);

        cv_viewa.setVisibility(View.VISIBLE);
        cv_viewb.setVisibility(View.VISIBLE);

        // Slides cv_viewa from its place to two of its own widths to the right over 3000 ms;
        // animation2 covers the two widths just before that, so the pair moves as one band.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 2f, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(3000);
        animation.setStartTime(0);
        // Both animations keep running until stopMeasure cancels them.
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setRepeatMode(Animation.INFINITE);


        //折线
        TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2f, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0);
        animation2.setDuration(3000);
        animation2.setStartTime(0);
        animation2.setRepeatCount(Integer.MAX_VALUE);
        animation2.setRepeatMode(Animation.INFINITE);

        cv_viewa.startAnimation(animation);
        cv_viewb.startAnimation(animation2);
    }

    //停止测量
    public void stopMeasure() {

        linearLayout3.setVisibility(VISIBLE);
        image.setVisibility(VISIBLE);

        //做一个动画过渡的View
        iv_measure_bg.setVisibility(View.GONE);
        tv_mesasuring.setVisibility(View.GONE);

        textView1.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);

        cv_viewa.setVisibility(View.GONE);
        cv_viewb.setVisibility(View.GONE);

        // getAnimation is null if no animation was ever started on the view, for example when
        // stopMeasure runs before startMeasure.
        if (cv_viewa.getAnimation() != null) {
            cv_viewa.getAnimation().cancel();
        }

        if (cv_viewb.getAnimation() != null) {
            cv_viewb.getAnimation().cancel();
        }

        // Frees touch scrolling again and puts the list back at translation 0.
        setMeasuerUI(false);
    }

    public void setBloodBens(List<BloodBen> list) {
        bloodBens = list;
    }

    //立即测量按钮的可点击事件
    public void setRealTimeMeasureNotClick(boolean isClick) {
        // True enables button1 and false disables it; a later scroll() call overwrites this
        // whenever the list moves.
        textView1.setEnabled(isClick);
    }

    public void setOneTimeClickable(boolean isClick) {
        textView2.setEnabled(isClick);
    }

    public void setRealTimeMeasureText(String text) {
        textView2.setText(text);
    }


    /**
     * The listener is called without a null check, so it must not be null. A click on botton2 also
     * toggles isMeasuring and the touch block.
     */
    public void setButtonClick(final ButtonClick listener) {
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.button1:
                        listener.FirstButton();
                        break;
                    case R.id.botton2:
                        listener.TWOButton();

                        //开始测量
                        isMeasuring = !isMeasuring;
                        setMeasuerUI(isMeasuring);
                        Log.w("dddd", "onClick: " + isMeasuring);

                        break;
                }
            }
        };
        textView1.setOnClickListener(onClickListener);
        textView2.setOnClickListener(onClickListener);
    }

    /**
     * Callers animate the gauge by passing "a/b" text to setDelayEnd on the returned view.
     */
    public BaseView getImage() {
        return image;
    }

    public void setMeasureTime(String string) {
        time.setText(string);
    }

    public void setItemFirstImage(int resource) {
        this.item_image_id = resource;
    }

    public void setTextViewUnit(String unit){
       this.unit = unit;
    }

    public RecyAdapt getRecyAdapt() {
        // Returns null until build has set an adapter.
        return (RecyAdapt) recyclerView.getAdapter();
    }

    public void setNotAvailableDataIsShow(Boolean isShow){
        if (isShow){
            tv_not_available_data.setVisibility(View.VISIBLE);
        }else {
            tv_not_available_data.setVisibility(View.GONE);
        }
    }

    /**
     * Needs setBloodBens, setItemFirstImage and setTextViewUnit to have been called first, because
     * their values are copied into the new adapter here.
     */
    public void build() {

        recyAdapt = new RecyAdapt(bloodBens,item_image_id,unit);

        recyAdapt.setListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(recyAdapt);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                y = y + dy;
                // Floors the offset at 0 so that an overscroll upward cannot make y negative.
                y = y > 0 ? y : 0;
                scroll(y, dy);


                // Auto-finish example: if dimens10 is 20 px and the user scrolls down to y = 100,
                // which is inside 60 to 240, the list is carried the remaining 140 px to y = 240.
                if (dy > 0 && y > getResources().getDimension(R.dimen.dimens10) * 3 && y < getResources().getDimension(R.dimen.dimens10) * 12) {

                    int  d = (int) (getResources().getDimension(R.dimen.dimens10) * 12);

                    // Only a pending batch start is dropped; 1-pixel steps that are already queued
                    // still run, and each one fires onScrolled again.
                    handler.removeMessages(0);
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = d - y;
                    // The 50 ms delay lets rapid onScrolled calls replace the batch before it
                    // starts.
                    handler.sendMessageDelayed(message, 50);
                }

            }
        });
    }



    private RecyAdapt.OnClickListener listener;

    //改变数据
    public void setDataText(String string) {
        data.setText(string);
    }

    /**
     * Each call replaces the list's touch listener, so only the latest flag counts.
     */
    public void setMeasuerUI(final boolean flag) {
        //屏蔽滑动事件
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true swallows the event before the RecyclerView sees it, which blocks
                // dragging; false lets it through.
                return flag;
            }
        });
        if (!flag)
            recyclerView.setTranslationY(0);

    }

    //滑动
    private void scroll(float y, float dy) {//y相对位置
            // Acts only while y is within 0 to dimen test + 700; past that, the views keep the
            // last state set here.
            float a = getResources().getDimension(R.dimen.test);
            if ((y >= 0) & (y <= getResources().getDimension(R.dimen.test) + 700)) {

                // v runs from 0 down to -a, so the header rises with the scroll but never more
                // than a.
                float v = Math.max(-y, -a);

                linearLayout.setTranslationY(v);
                tv_mesasuring.setTranslationY(v);
                linearLayout3.setTranslationY(0.5f * v);

                // t is the collapse fraction from 0 to 1; for example, with a = 200 and y = 50, v
                // = -50 and t = 0.25.
                float t = -v / getResources().getDimension(R.dimen.test);
                if (t > 1) {
                    t = 1;
                }
                // Alpha is 1 - 2t, so at t = 0.25 the buttons are half transparent, and from t =
                // 0.5 on they are fully faded.
                textView2.setAlpha(1 - t * 2);//通过相对位置置为透明
                textView1.setAlpha(1 - t * 2);

                // Any scroll away from the top disables both buttons; they are enabled again only
                // when y returns to exactly 0.
                if(t>0){
                    textView1.setEnabled(false);
                    textView2.setEnabled(false);
                    if(ZhBraceletUtils.DeviceIsBand(context)){
                        tv_recent.setVisibility(GONE);
                        time.setVisibility(GONE);
                    }


                }else {
                    textView1.setEnabled(true);
                    textView2.setEnabled(true);
                    if(ZhBraceletUtils.DeviceIsBand(context)){
                        tv_recent.setVisibility(VISIBLE);
                        time.setVisibility(VISIBLE);
                    }
                }

                image.setAlpha(1 - t * 2);
                // The value text grows from 35 at rest to 40 when fully collapsed, for example
                // 36.25 at t = 0.25.
                data.setTextSize(35 + 5 * t);
                // Moves image down by the same amount the header moved up.
                image.setTranslationY(-v);

            }
    }

    /**
     * Row 0 is a header that has no record, so every row at position p shows bloodBens.get(p - 1).
     */
    public static class RecyAdapt extends RecyclerView.Adapter {

        private List<BloodBen> bloodBens;

        private Context root;

        private View title;

        private int item_image_id = 0;

        private String unit;

        private static final int TITLE = 110;

        private static final int FIRST = 111;

        public RecyAdapt(List<BloodBen> bloodBens, int id,String uint) {
            this.bloodBens = bloodBens;
            this.item_image_id = id;
            this.unit = uint;
        }

        public void setBloodBens(ArrayList<BloodBen> bloodBens) {
            this.bloodBens = bloodBens;
            notifyDataSetChanged();
        }

        private OnClickListener listener;

        public void setListener(OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * TITLE marks the header and FIRST the newest record; every other row gets the default
         * type 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TITLE;
            } else if (position == 1) {
                return FIRST;
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            root = parent.getContext();
            View view = null;
            LayoutInflater inflater = LayoutInflater.from(root);
            if (viewType == TITLE) {
                // Band devices get the item_test1 header layout; all others get item_test.
                if(ZhBraceletUtils.DeviceIsBand(root)){
                    view = inflater.inflate(R.layout.item_test1, parent, false);
                }else {
                    view = inflater.inflate(R.layout.item_test, parent, false);
                }
                return new TitleViewHolder(view);
            }
            view = inflater.inflate(R.layout.item_view, parent, false);
            return new ItemViewHolder(view, viewType,item_image_id);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (position > 0) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // The click handler captures the same position, so it reports the record the row
                // was bound with.
                itemViewHolder.upItemView(bloodBens.get(position - 1));
                itemViewHolder.setOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onClick(bloodBens.get(position - 1));
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // A null list gives no rows at all, not even the header; an empty list gives only the
            // header.
            return bloodBens != null ? bloodBens.size() + 1 : 0;
        }

        class TitleViewHolder extends RecyclerView.ViewHolder {

            public TitleViewHolder(View itemView) {
                super(itemView);

            }

        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView mData;
            private TextView mDate;
            private TextView tv_unit;
            private TimelineView timelineView;


            public ItemViewHolder(View itemView, int viewType,int id) {
                super(itemView);

                // Only the FIRST row sets its timeline image; other rows keep the TimelineView
                // default, which draws a dot.
                if (viewType == FIRST) {
                    timelineView = itemView.findViewById(R.id.image);
                    if (id != 0) {
                        Log.i("hrxinkl", ""+id);
                        timelineView.setImage(id);
                    } else {
                        Log.i("hrxinkl111", ""+id);
                        timelineView.setImage(R.drawable.heart_rate);
                    }
                }

                mData = itemView.findViewById(R.id.data);
                mDate = itemView.findViewById(R.id.date);
                tv_unit = itemView.findViewById(R.id.tv_unit);
            }

            public void setOnclick(View.OnClickListener listener) {
                itemView.setOnClickListener(listener);
            }

            public void upItemView(BloodBen bloodBen) {
                if(TextUtils.isEmpty(unit)){
                    tv_unit.setVisibility(View.INVISIBLE);
                }

                tv_unit.setText(unit);
                tv_unit.setVisibility(View.VISIBLE);
                mData.setText(bloodBen.getData());
                mDate.setText(bloodBen.getDate());
            }

        }

        /**
         * Receives the record behind a tapped list row.
         */
        public interface OnClickListener {
            void onClick(BloodBen bloodBen);
        }
    }

    //回调的接口   (两个点击事件)
    public interface ButtonClick {
        /**
         * Called on a click of button1; TWOButton is called on a click of botton2.
         */
        public void FirstButton();

        public void TWOButton();
    }

}
