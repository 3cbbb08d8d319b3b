/*
 * Runs on a Timer thread and writes durationMs and paceMinutes on the shared MoveService, reading
 * paused, timerPeriod and totalDistance from it. The listeners are called from that same timer
 * thread.
 */
package com.ixvevex.paochao.service;

import com.ixvevex.paochao.entity.Task.Challenge;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Ticks once per MoveService.timerPeriod during a run: while not paused it adds the period to the
 * run's duration, works out the average pace in minutes per km and reports both to the step
 * listeners. The challenge itself is judged by MoveService.finishMove() on the final values.
 */
class MoveTimerTask extends TimerTask {

    final MoveService service;

    MoveTimerTask(MoveService service, Challenge challenge) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.paused) {
            // A paused tick adds nothing, so paused time never counts toward the duration.
            return;
        }

        // The duration grows by the nominal period rather than by measured time, so a late tick
        // still adds exactly timerPeriod.
        service.durationMs += service.timerPeriod;

        // Minutes per km; 0 until some distance is counted, so no Infinity reaches the display.
        if (service.totalDistance > 0) {
            // Example: 600,000 ms over 2,000 m gives 10.0 / 2.0 = 5.0 minutes per km.
            service.paceMinutes = (service.durationMs / 60000.0) / (service.totalDistance / 1000.0);
        } else {
            service.paceMinutes = 0;
        }

        // A copy, because finishMove() may clear the list on the main thread meanwhile.
        List<MoveService.StepListener> listeners = new ArrayList<MoveService.StepListener>(MoveService.stepListeners);
        for (MoveService.StepListener listener : listeners) {
            // Null entries in the copied list are skipped.
            if (listener != null) {
                listener.onDuration(service.durationMs);
                listener.onPace(service.paceMinutes);
            }
        }
    }
}
