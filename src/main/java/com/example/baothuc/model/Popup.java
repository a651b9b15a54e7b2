package com.example.baothuc.model;

/**
 * The type of Constrant.popupInfo; no member of it is used yet.
 */
public class Popup {
}
