/*
 * Wraps the list of games parsed from the JSON key GameList; the list stays null when that key is
 * absent.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class WriterCanSendGameListRestltInfo implements Serializable {
	@JsonProperty
	private List<WriterCanSendGameListRestltItemInfo> GameList;

	public List<WriterCanSendGameListRestltItemInfo> getGameList() {
		return GameList;
	}

	public void setGameList(List<WriterCanSendGameListRestltItemInfo> gameList) {
		GameList = gameList;
	}
	
	
}
