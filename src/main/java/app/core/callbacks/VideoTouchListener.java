/*
 * Turns touches on the player into brightness, volume, tap and dismiss actions by reading and
 * writing fields of the given VideosPlayerActivity. Each event first passes a lock check and then
 * the pinch detector, and a pinch in progress consumes it. A press records its start point and
 * screen zone. Moves hide the overlay bars and step brightness on the left half or volume on the
 * right as the finger travels vertically. A release restores the bars and either applies one more
 * step or toggles the controller as a tap. Presses also close open panels touched outside them.
 */
package app.core.callbacks;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

import kotlin.jvm.internal.Intrinsics;
import player.GestureListener;
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

public final class VideoTouchListener implements View.OnTouchListener {
    public final VideosPlayerActivity activity;
    /**
     * Built once per listener around a GestureListener that receives this instance. It sees every
     * event that gets past the lock and pinch checks, after the switch below has run.
     */
    public final GestureDetector gestureDetector;

    /**
     * Set on the first move of a gesture once the overlays are hidden, and cleared on release, so
     * the second hiding block runs once per gesture rather than on every move.
     */
    public boolean controlsHidden;

    public VideoTouchListener(VideosPlayerActivity activity) {
        this.activity = activity;
        this.gestureDetector = new GestureDetector(activity, new GestureListener(this));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "view");
        Intrinsics.checkNotNullParameter(event, "motionEvent");

        VideosPlayerActivity activity = this.activity;
        // While locked, the method returns false before anything else, so the pinch detector, the
        // zone flags and the gesture detector see none of these events.
        if (activity.lockedFlag) {
            // Player controls are locked, don't proceed with gesture handling
            return false;
        }
        // Handle pinch-zoom gesture if scaleGestureDetector is initialized
        if (activity.scaleGestureDetector != null) {
            // The scale detector gets every event before the switch so it can follow both pointers
            // from the start of a pinch.
            activity.scaleGestureDetector.onTouchEvent(event);
        }

        // During a pinch the event is consumed here, so swipes, taps, panel dismissal and the
        // gesture detector are all skipped until the pinch ends.
        if (activity.scaleGestureDetector != null && activity.scaleGestureDetector.isInProgress()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Save the initial touch position for gesture detection
                activity.touchStartBrightness = event.getY();
                // touchStartBrightness and touchStartSeekX both take the press Y, and
                // touchStartVolume takes the press X. Moves later advance touchStartBrightness,
                // while touchStartSeekX keeps the original Y for the release check.
                activity.touchStartVolume = event.getX();
                activity.touchStartSeekX = event.getY();
                event.getX();

                // Zones are thirds of screenWidthPx. For example, with 900 the left zone is
                // below 300, the center is between 300 and 600, and anything else is right,
                // including x exactly 300 or 600.
                if (event.getX() < activity.screenWidthPx / 3) {
                    // User touched on the left part of the screen
                    activity.isLeftZone = true;
                    activity.isRightZone = false;
                    activity.isCenterZone = false;
                } else if (event.getX() > activity.screenWidthPx / 3 && event.getX() < (2 * activity.screenWidthPx) / 3) {
                    // User touched on the center part of the screen
                    activity.isLeftZone = false;
                    activity.isRightZone = false;
                    activity.isCenterZone = true;
                } else {
                    // User touched on the right part of the screen
                    activity.isLeftZone = false;
                    activity.isRightZone = true;
                    activity.isCenterZone = false;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Keep the controller shown and hide the overlay layouts while swiping
                if (activity.isScrollLocked) break;
                // Reaching here means scrolling is not locked. On every move the controller is
                // shown and the four overlay views are hidden.
                PlayerView playerView = activity.playerView;
                if (playerView != null) {
                    playerView.showController();
                }

                View view = activity.layoutLandBottomBar;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                View view2 = activity.lockedControlsLayout;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                View view3 = activity.layoutLandBottom;
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                }
                View view4 = activity.layoutLandControlsTop;
                if (view4 != null) {
                    view4.setVisibility(View.GONE);
                }
                if (!controlsHidden) {
                    View view5 = activity.layoutLandBottomBar;
                    if (view5 != null) {
                        view5.setVisibility(View.GONE);
                    }
                    View view6 = activity.lockedControlsLayout;
                    if (view6 != null) {
                        view6.setVisibility(View.GONE);
                    }
                    View view7 = activity.layoutLandBottom;
                    if (view7 != null) {
                        view7.setVisibility(View.GONE);
                    }
                    View view8 = activity.layoutLandControlsTop;
                    if (view8 != null) {
                        view8.setVisibility(View.GONE);
                    }
                    this.controlsHidden = true; // Flag controls as hidden during this session
                }


                float currentY = event.getY();
                event.getX();

                // A positive delta means the finger moved up from touchStartBrightness, since
                // screen Y grows downward. For example, a start of 500 and a current Y of 390 give
                // 110, which passes the threshold of 100 and raises the level.
                float deltaYBrightness = activity.touchStartBrightness - currentY;

                float threshold = 100; // Adjust this threshold value for responsiveness
                // The side is chosen from the press X, not the current X, against half the player
                // width in integer pixels. A width of 1081 gives 540, so a press at 540.5 counts
                // as the right side.
                if (Math.abs(deltaYBrightness) > threshold) {
                    // Check which half of the player the touch started on
                    if (activity.touchStartVolume < activity.playerView.getWidth() / 2) {
                        // Swipe on the left side of the screen
                        if (deltaYBrightness > 0) {
                            // Each brightness step also shows the brightness indicators, and the
                            // release branch hides them again.
                            VideosPlayerActivity.increaseBrightness(activity);
                            View indicator = activity.brtProgressContainer;
                            if (indicator != null) {
                                indicator.setVisibility(View.VISIBLE);
                            }
                            View view10 = activity.brtTextContainer;
                            if (view10 != null) {
                                view10.setVisibility(View.VISIBLE);
                            }
                        } else {
                            VideosPlayerActivity.decreaseBrightness(activity);
                            View indicator = activity.brtProgressContainer;
                            if (indicator != null) {
                                indicator.setVisibility(View.VISIBLE);
                            }
                            View view12 = activity.brtTextContainer;
                            if (view12 != null) {
                                view12.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Swipe on the right side of the screen
                        if (deltaYBrightness > 0) {
                            // Each volume step shows the three volume indicator views in the same
                            // way.
                            VideosPlayerActivity.increaseVolume(activity);
                            View indicator = activity.volTextContainer;
                            if (indicator != null) {
                                indicator.setVisibility(View.VISIBLE);
                            }
                            View view13 = activity.volText;
                            if (view13 != null) {
                                view13.setVisibility(View.VISIBLE);
                            }
                            View view14 = activity.volProgressContainer;
                            if (view14 != null) {
                                view14.setVisibility(View.VISIBLE);
                            }
                        } else {
                            VideosPlayerActivity.decreaseVolume(activity);
                            View indicator = activity.volTextContainer;
                            if (indicator != null) {
                                indicator.setVisibility(View.VISIBLE);
                            }

                            View view15 = activity.volText;
                            if (view15 != null) {
                                view15.setVisibility(View.VISIBLE);
                            }

                            View view16 = activity.volProgressContainer;
                            if (view16 != null) {
                                view16.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Moving the reference to the current Y makes each further 100 pixels of
                    // travel another step, so a long swipe changes the level several times. A move
                    // of 100 or less leaves the reference untouched, so small moves add up.
                    activity.touchStartBrightness = event.getY();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                this.controlsHidden = false; // Controls are no longer hidden
                // Show the controller and the other control views when the touch is released
                PlayerView playerView = activity.playerView;
                if (playerView != null) {
                    playerView.showController();
                }
                // The bottom bar stays hidden on release in fullscreen or when controlsLockedFlag
                // is set. The other three overlays come back and all four indicator views are
                // hidden.
                if (activity.isFullscreen || activity.controlsLockedFlag) {
                    View view = activity.layoutLandBottomBar;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    View view17 = activity.layoutLandBottomBar;
                    if (view17 != null) {
                        view17.setVisibility(View.VISIBLE);
                    }
                }
                View view18 = activity.lockedControlsLayout;
                if (view18 != null) {
                    view18.setVisibility(View.VISIBLE);
                }
                View view19 = activity.layoutLandBottom;
                if (view19 != null) {
                    view19.setVisibility(View.VISIBLE);
                }
                View view20 = activity.layoutLandControlsTop;
                if (view20 != null) {
                    view20.setVisibility(View.VISIBLE);
                }
                View view21 = activity.volProgressContainer;
                if (view21 != null) {
                    view21.setVisibility(View.GONE);
                }
                View view22 = activity.brtProgressContainer;
                if (view22 != null) {
                    view22.setVisibility(View.GONE);
                }
                View view23 = activity.volTextContainer;
                if (view23 != null) {
                    view23.setVisibility(View.GONE);
                }
                View view24 = activity.brtTextContainer;
                if (view24 != null) {
                    view24.setVisibility(View.GONE);
                }
                float currentY = event.getY();

                // This delta is measured from touchStartSeekX, the original press Y, not from the
                // moving reference. A swipe that already stepped during moves therefore steps once
                // more on release when its total travel exceeds 100. For example, a press at 500
                // and a release at 380 give 120 and one more increase.
                float deltaYBrightness = activity.touchStartSeekX - currentY;

                float threshold = 100; // Adjust this threshold value for responsiveness
                // With scrolling locked, a release still restores the overlays above but neither
                // adjusts levels nor toggles the controller.
                if (!activity.isScrollLocked) {
                    if (Math.abs(deltaYBrightness) > threshold) {
                        // Check which half of the player the touch started on
                        if (activity.touchStartVolume < activity.playerView.getWidth() / 2) {
                            // Swipe on the left side of the screen
                            if (deltaYBrightness > 0) {
                                VideosPlayerActivity.increaseBrightness(activity);
                            } else {
                                VideosPlayerActivity.decreaseBrightness(activity);
                            }
                        } else {
                            // Swipe on the right side of the screen
                            if (deltaYBrightness > 0) {
                                VideosPlayerActivity.increaseVolume(activity);
                            } else {
                                VideosPlayerActivity.decreaseVolume(activity);
                            }
                        }
                    } else {
                        // A single tap toggles the controller
                        if (!activity.isTapPending) {
                            // A one-time tap is detected
                            if (!activity.isTapHandled) {
                                // The toggle runs only when neither isTapPending nor isTapHandled
                                // is set. isTapHandled is cleared only when isTapPending was
                                // false, and isTapPending is cleared on every short release, so a
                                // set flag suppresses only a single release.
                                if (activity.isFullscreen) {
                                    // Re-apply the immersive flags in fullscreen mode
                                    activity.showControlBars();
                                    // In fullscreen the control bars are shown and the immersive
                                    // sticky flags are applied before the toggle, and the toggle
                                    // below does not hide the bars again.
                                    activity.getWindow().getDecorView().setSystemUiVisibility(
                                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                                }
                                Intrinsics.checkNotNull(activity.playerView);
                                // Toggle visibility of the control view
                                if (activity.controlsVisible) {
                                    activity.playerView.hideController();
                                    if (!activity.isFullscreen) {
                                        activity.hideControlBars();
                                    }
                                } else {
                                    if (!activity.isFullscreen) {
                                        activity.showControlBars();
                                    }
                                    activity.playerView.showController();
                                }
                                // controlsVisible records the state just applied and decides
                                // between hide and show on the next tap.
                                activity.controlsVisible = !activity.controlsVisible;
                            }
                            activity.isTapHandled = false;

                        }
                        activity.isTapPending = false;

                    }
                }
            }
            break;
        }
        // Action 0 is ACTION_DOWN. These checks run after the switch for each press that got past
        // the lock and pinch checks. Each panel is checked on its own, so a single press outside
        // several open panels closes all of them.
        if (event.getAction() == 0) {
            // Hide the description-scroll-view if it's visible and the tap is outside its bounds
            View description = activity.landMorePanel;
            boolean descriptionIsVisible = activity.landMorePanel != null && description.getVisibility() == View.VISIBLE;
            if (descriptionIsVisible) {
                Rect descriptionBounds = new Rect();
                if (activity.landMorePanel != null) {
                    // getGlobalVisibleRect gives screen coordinates, so the press is compared with
                    // getRawX and getRawY rather than the view-relative getX and getY. A press
                    // inside the panel leaves it open.
                    activity.landMorePanel.getGlobalVisibleRect(descriptionBounds);
                }
                int touchX = (int) event.getRawX();
                int touchY = (int) event.getRawY();
                if (!descriptionBounds.contains(touchX, touchY)) {
                    View description2 = activity.landMorePanel;
                    if (description2 != null) {
                        description2.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (event.getAction() == 0) {
            // Hide the controls layout if it's visible and the tap is outside its bounds
            View layoutLandControlsVisible = activity.landVideoListPanel;
            boolean layoutLandControlsIsVisible = activity.landVideoListPanel != null && layoutLandControlsVisible.getVisibility() == View.VISIBLE;
            if (layoutLandControlsIsVisible) {
                Rect controlsBounds = new Rect();

                if (activity.landVideoListPanel != null) {
                    activity.landVideoListPanel.getGlobalVisibleRect(controlsBounds);
                }
                int touchX = (int) event.getRawX();
                int touchY = (int) event.getRawY();
                if (!controlsBounds.contains(touchX, touchY)) {
                    View layoutLandControls2 = activity.landVideoListPanel;
                    if (layoutLandControls2 != null) {
                        layoutLandControls2.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (event.getAction() == 0) {
            // The info panel follows the same rule and closes on a press outside its visible
            // bounds.
            View layoutLandInfoVisible = activity.landInfoPanel;
            boolean layoutLandInfoIsVisible = activity.landInfoPanel != null && layoutLandInfoVisible.getVisibility() == View.VISIBLE;
            if (layoutLandInfoIsVisible) {
                Rect infoBounds = new Rect();
                if (activity.landInfoPanel != null) {
                    activity.landInfoPanel.getGlobalVisibleRect(infoBounds);
                }
                int touchX = (int) event.getRawX();
                int touchY = (int) event.getRawY();
                if (!infoBounds.contains(touchX, touchY)) {
                    View landInfoPanel = activity.landInfoPanel;
                    if (landInfoPanel != null) {
                        landInfoPanel.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (event.getAction() == 0) {
            // Hide the speed layout if it's visible and the tap is outside its bounds
            View speedVisible = activity.layoutSpeedLand;
            boolean speedIsVisible = activity.layoutSpeedLand != null && speedVisible.getVisibility() == View.VISIBLE;
            if (speedIsVisible) {
                Rect speedBounds = new Rect();
                if (activity.layoutSpeedLand != null) {
                    activity.layoutSpeedLand.getGlobalVisibleRect(speedBounds);
                }
                int touchX = (int) event.getRawX();
                int touchY = (int) event.getRawY();
                if (!speedBounds.contains(touchX, touchY)) {
                    View layoutSpeedLand2 = activity.layoutSpeedLand;
                    if (layoutSpeedLand2 != null) {
                        layoutSpeedLand2.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The switch and the panel handling never set the result. Whether the event counts as
        // consumed is whatever the gesture detector returns.
        return gestureDetector.onTouchEvent(event);
    }
}
