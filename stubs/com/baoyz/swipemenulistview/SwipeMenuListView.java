// Stand-in for the baoyz SwipeMenuListView: a ListView whose rows open a menu when dragged to the
// left. The menu's buttons are shown over the row's right edge (in a popup); a click on one goes
// to the OnMenuItemClickListener, and the menu closes unless the listener returns true. The next
// touch on the list closes an open menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private PopupWindow openMenu;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                closeMenu();
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - ev.getX();
                if (downPosition != INVALID_POSITION && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && dx > Math.abs(ev.getY() - downY)) {
                    openMenu(downPosition);
                    downPosition = INVALID_POSITION;
                    // The list stops treating this gesture as a tap or scroll.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
        }
        // The rest of a gesture that opened a menu is kept from the list.
        return openMenu != null || super.onTouchEvent(ev);
    }

    private void openMenu(final int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (menuCreator == null || row == null) {
            return;
        }
        final SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        LinearLayout buttons = new LinearLayout(getContext());
        int width = 0;
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            ImageView button = new ImageView(getContext());
            button.setBackground(item.background);
            if (item.icon != 0) {
                button.setImageResource(item.icon);
            }
            button.setScaleType(ImageView.ScaleType.CENTER);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener == null
                            || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                        closeMenu();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(item.width, row.getHeight()));
            width += item.width;
        }
        // The menu pops up over the row at once; in the library the row itself slides left to
        // reveal it.
        openMenu = new PopupWindow(buttons, width, row.getHeight());
        openMenu.showAsDropDown(row, row.getWidth() - width, -row.getHeight());
    }

    private void closeMenu() {
        if (openMenu != null) {
            openMenu.dismiss();
            openMenu = null;
        }
    }
}
