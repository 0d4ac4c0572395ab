/*
 * Groups four lists of CocSimulationItemInfo named myTroops, myMedicine, ownerTroops and
 * enemyTroops. The fields are package-private and carry no Jackson annotations, so classes in this
 * package can reach them directly as well as through the getters.
 */
package com.zalrezo.gundam.coc.model;

import java.io.Serializable;
import java.util.List;

public class CocSimulationInfo implements Serializable {
	/**
	 * All four lists start as null. Each setter stores the reference it is given without copying
	 * it, so later changes to the caller's list appear here.
	 */
	List<CocSimulationItemInfo> myTroops;
	List<CocSimulationItemInfo> myMedicine;
	List<CocSimulationItemInfo> ownerTroops;
	List<CocSimulationItemInfo> enemyTroops;

	public List<CocSimulationItemInfo> getMyTroops() {
		return myTroops;
	}

	public void setMyTroops(List<CocSimulationItemInfo> myTroops) {
		this.myTroops = myTroops;
	}

	public List<CocSimulationItemInfo> getMyMedicine() {
		return myMedicine;
	}

	public void setMyMedicine(List<CocSimulationItemInfo> myMedicine) {
		this.myMedicine = myMedicine;
	}

	public List<CocSimulationItemInfo> getOwnerTroops() {
		return ownerTroops;
	}

	public void setOwnerTroops(List<CocSimulationItemInfo> ownerTroops) {
		this.ownerTroops = ownerTroops;
	}

	public List<CocSimulationItemInfo> getEnemyTroops() {
		return enemyTroops;
	}

	public void setEnemyTroops(List<CocSimulationItemInfo> enemyTroops) {
		this.enemyTroops = enemyTroops;
	}

}
