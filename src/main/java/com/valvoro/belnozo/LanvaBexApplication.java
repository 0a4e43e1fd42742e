/*
 * Application subclass adding nothing to the event tracker application it extends.
 */
package com.valvoro.belnozo;

import com.lanvabex.eventtracker.EventTrackerApplication;

public class LanvaBexApplication extends EventTrackerApplication {

}
