/*
 * Pairs a card count with a card value as a plain mutable holder; both fields stay zero until set.
 */
package com.fenleza.entity;

public class Number {
	private int pokerNumber;  //当前牌的张数
	private int value;   //当前牌的大小
	
	public int getPokerNumber() {
		return pokerNumber;
	}
	public int getValue() {
		return value;
	}
	public void setPokerNumber(int pokerNumber) {
		this.pokerNumber = pokerNumber;
	}
	public void setValue(int value) {
		this.value = value;
	}
	

}
