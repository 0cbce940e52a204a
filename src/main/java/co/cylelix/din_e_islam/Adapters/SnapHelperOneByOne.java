/*
 * Replaces LinearSnapHelper's fling target with a choice based only on horizontal velocity. It
 * picks the last or first visible item of the LinearLayoutManager, or else the view chosen by
 * findSnapView.
 */
package co.cylelix.din_e_islam.Adapters;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SnapHelperOneByOne extends LinearSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

        // A layout manager that cannot report a scroll vector gets no snap target.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        // Assumes the manager is a LinearLayoutManager. Any other ScrollVectorProvider would throw
        // ClassCastException here.
        LinearLayoutManager myLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisiblePosition = myLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = myLayoutManager.findLastVisibleItemPosition();

        int currentPosition = layoutManager.getPosition(currentView);
        int targetPosition = RecyclerView.NO_POSITION;

        // Fast forward fling snaps to the last visible item, anything slower to the first
        if (velocityX > 400) {
            targetPosition = lastVisiblePosition;
        } else if (velocityX < 400) {
            targetPosition = firstVisiblePosition;
        }else {
            targetPosition = currentPosition;
        }

        // The find*VisibleItemPosition calls return NO_POSITION when no item is visible, and that
        // value is passed through.
        if (targetPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        return targetPosition;
    }
}
