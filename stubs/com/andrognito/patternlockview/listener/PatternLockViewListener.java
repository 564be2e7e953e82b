// Stand-in for PatternLockView (com.andrognito.patternlockview): what a PatternLockView reports
// while the user draws a pattern.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    /** A finger went down: a new pattern begins. */
    void onStarted();

    /** A dot was added; progressPattern is the pattern so far. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger went up with at least one dot selected. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void onCleared();
}
