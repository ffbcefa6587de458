package com.fenleza.entity;

/**
 * A player of the game, as GameContext keeps them by seat.
 */
public class GameUser {
}
