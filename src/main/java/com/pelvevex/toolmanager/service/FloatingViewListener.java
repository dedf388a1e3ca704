/*
 * Callbacks for a floating view finishing and for a touch ending at x, y.
 */
package com.pelvevex.toolmanager.service;

public interface FloatingViewListener {
    void onFinishFloatingView();
    void onTouchFinished(boolean isFinishing, int x, int y);
}
