/*
 * Observable subclass that marks itself changed and notifies its observers in one call.
 */
package app.cartoon.lifecycle;

import java.util.Observable;

public class EventNotifier extends Observable {

    public void publish(Object event) {
        // setChanged must come first, otherwise notifyObservers does nothing.
        setChanged();  // 很关键，否则 notifyObservers 不会回调
        notifyObservers(event);
    }
}
