package com.lantarex.item;

import java.io.Serializable;

/**
 * A phone entry of a listed business; travels in ItemLocaleze's parcel.
 */
public class ItemPhone implements Serializable {
}
