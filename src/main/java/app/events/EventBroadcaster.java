package app.events;

import java.util.Observable;

public class EventBroadcaster extends Observable {

	public void publish(Object event) {
		this.setChanged();
		this.notifyObservers(event);
	}
}
