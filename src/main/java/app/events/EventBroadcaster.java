package app.events;

import java.util.Observable;

public class EventBroadcaster extends Observable {

	public void publish(Object obj) {
		this.setChanged();
		this.notifyObservers(obj);
	}
}
