package com.zalrezo.gundam.coc.event;

public class CocEvent {
	/**
	 * Marker event with no fields; only its type carries meaning.
	 */
	public static class CocRunTimeCloseEvent {

	}

	public static class StartCocHandleEvent {
		private boolean isStartCoc;

		public StartCocHandleEvent(boolean isStartCoc) {
			this.isStartCoc = isStartCoc;
		}

		public boolean isStartCoc() {
			return isStartCoc;
		}

	}
}
