package com.ralvano.ting.app.model;

import java.io.Serializable;

/**
 * 基础模型类.
 *
 */
public class BaseModel implements Serializable {

	/** UID */
	private static final long serialVersionUID = 4859530700006851212L;

}
