/*
 * Declares conversions from a JSON object string into one model each: album, album file, label,
 * unit-linked article and person, implemented by EntityParserImpl.
 */
package com.ralvano.ting.app.api;

import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.Label;
import com.ralvano.ting.app.model.ListenCommonFile;
import com.ralvano.ting.app.model.Person;
import com.ralvano.ting.app.model.UnitArticle;

public interface EntityParser {
	
	Album parseAlbum(String json_a);
	ListenCommonFile parseAlbumFile(String json_f);
	Label parseLabel(String json_l);
	
	UnitArticle parseArticleUnit(String json_au);
	Person parsePerson(String json_p) ;
	
}
