// Stand-in for com.carterchen247.alarmscheduler.event.ScheduleExactAlarmPermissionGrantedEvent
// (AlarmScheduler library), compiled with the app.
package com.carterchen247.alarmscheduler.event;

public final class ScheduleExactAlarmPermissionGrantedEvent {
}
