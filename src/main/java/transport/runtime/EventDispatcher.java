/*
 * Contract for handing an event record and its transport target to a dispatcher, which reports the
 * outcome through the ScheduleCallback.
 */
package transport.runtime;

import transport.api.ScheduleCallback;

import transport.model.EventRecordValue;
import transport.model.TransportTargetValue;

public interface EventDispatcher {
    void dispatch(ScheduleCallback callback, EventRecordValue request, TransportTargetValue event);
}
