// Stand-in for com.carterchen247.alarmscheduler.event.AlarmSchedulerEventObserver (AlarmScheduler
// library), compiled with the app. Nothing delivers events to it.
package com.carterchen247.alarmscheduler.event;

public interface AlarmSchedulerEventObserver {

    void onEventReceived(Object event);
}
