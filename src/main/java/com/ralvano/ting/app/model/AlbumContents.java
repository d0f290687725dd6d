/*
 * Collects one album's units, the links from units to articles, and the articles those links
 * reach, and hands them back in sequence order. Units and links are each kept twice: a HashMap for
 * lookup and replacement, and a TreeMap whose key starts with the zero-padded sequence so its
 * values come out sorted. addUnitArtile creates placeholder Unit and Article objects for ids not
 * seen yet and registers each article. addLabel and addListenCommonFile look articles up in that
 * registry, so they must follow the link that names their article.
 */
package com.ralvano.ting.app.model;

import com.ralvano.ting.app.player.ResourceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class AlbumContents extends BaseModel {

	private static final long serialVersionUID = 510130829353977000L;
	
	private Album album = null;
	/**
	 * Order map.
	 */
	private Map<String, Unit> orderedUnitMap = new TreeMap<String, Unit>();
	
	/**
	 * Keyed by unit id; addUnit uses the stored unit here to rebuild and drop its old sorted key
	 * when the same id is added again.
	 */
	private Map<Long, Unit> unitMap = new HashMap<Long, Unit>();
	
	/**
	 * Keyed by "unitId:articleId", so there is one link per unit and article pair and a later add
	 * of the same pair replaces it.
	 */
	private Map<String, UnitArticle> unitArticelMap = new HashMap<String, UnitArticle>();
	
	private Map<String, UnitArticle> orderedUnitArticelMap = new TreeMap<String, UnitArticle>();
	
	/**
	 * Filled only by addUnitArtile; a label or file whose article id is absent here makes get
	 * return null and the add call throw NullPointerException.
	 */
	private Map<Long, Article> articleMap = new HashMap<Long, Article>();

	public AlbumContents(Long id) {
		album = new Album();
		album.setId(id);
	}

	public final void addLabel(Label label) {
		long id = label.getMasterId();
		// Labels of any other resource type are ignored.
		if (label.getType().equals(ResourceType.Article.code)) {
			articleMap.get(id).addLabel(label);
		}
	}

	public final void addListenCommonFile(ListenCommonFile listenCommonFile) {
		long articleId = listenCommonFile.getArticleId();
		articleMap.get(articleId).addListenCommonFile(listenCommonFile);
	}

	public final void addUnit(Unit unit) {
		// Integer.MAX_VALUE has 10 digits, so the pattern is "%010d": sequence 7 and id 42 give
		// "0000000007:42", which sorts before "0000000012:..." for non-negative sequences, and
		// equal sequences fall back to the id text.
		String pattern = "%0" + String.valueOf(Integer.MAX_VALUE).length() + "d";
		Unit temp = unitMap.get(unit.getId());
		// The old entry is removed first because the new unit may carry a different sequence, and
		// so a different key, which would leave the stale unit in the sorted view.
		if (temp != null) {
			String orderedTempKey = String.format(pattern, temp.getSequence()) + ":" + temp.getId();
			orderedUnitMap.remove(orderedTempKey);
		}
		String orderedKey = String.format(pattern, unit.getSequence()) + ":" + unit.getId();
		orderedUnitMap.put(orderedKey, unit);
		unitMap.put(unit.getId(), unit);
	}

	public final void addUnitArtile(UnitArticle unitArticle) {
		String mapKey = unitArticle.getUnitId() + ":" + unitArticle.getArticleId();
		UnitArticle temp = unitArticelMap.get(mapKey);
		String pattern = "%0" + String.valueOf(Integer.MAX_VALUE).length() + "d";
		
		if (temp != null) {
			String orderedTempKey = String.format(pattern, temp.getSequence()) + ":" + temp.getUnitId() + ":" + temp.getArticleId();
			orderedUnitArticelMap.remove(orderedTempKey);
		}
		
		String orderKey = String.format(pattern, unitArticle.getSequence()) + ":" 
						+ unitArticle.getUnitId() + ":" + unitArticle.getArticleId();
		orderedUnitArticelMap.put(orderKey, unitArticle);
		mapKey = unitArticle.getUnitId()+":"+unitArticle.getArticleId();
		unitArticelMap.put(mapKey, unitArticle);
		
		// A link whose unit was never added gets a placeholder holding only its id and this
		// album's id, filed through addUnit so it also enters the sorted map.
		Unit unit = unitMap.get(unitArticle.getUnitId());
		if (unit == null) {
			unit = new Unit();
			unit.setId(unitArticle.getUnitId());
			unit.setAlbumId(album.getId());
			this.addUnit(unit);
		}
		unit.addUnitArticle(unitArticle);
		
		Article article = unitArticle.getArticle();
		if (article == null) {
			article = new Article();
			article.setId(unitArticle.getArticleId());
			unitArticle.setArticle(article);
		}
		// An article shared by several links is stored once, and the last link added decides which
		// Article object is kept.
		articleMap.put(unitArticle.getArticleId(), unitArticle.getArticle());
	}

	public final void addUnits(List<Unit> units) {
		for (Unit unit : units) {
			this.addUnit(unit);
		}
	}

	public final void clearUnitArtiles() {
		unitArticelMap.clear();
		orderedUnitArticelMap.clear();
		articleMap.clear();
	}

	/**
	 * Links and articles are cleared too, so addLabel and addListenCommonFile fail until links are
	 * added again.
	 */
	public final void clearUnits() {
		orderedUnitMap.clear();
		unitMap.clear();
		this.clearUnitArtiles();
	}

	public final Album getAlbum() {
		return album;
	}

	public final Long getAlbumId() {
		return album.getId();
	}

	public final List<Article> getAllArticle() {
		List<Unit> units = this.getUnits();
		List<Article> allTask = new ArrayList<Article>();
		for (Unit unit : units) {
			List<Article> tasks = unit.getArticleList();
			allTask.addAll(tasks);
		}
		return allTask;
	}

	public final List<UnitArticle> getUnitArticles() {
		List<UnitArticle> unitArtilces = new ArrayList<UnitArticle>();
		for (UnitArticle unitArtilce : orderedUnitArticelMap.values()) {
			unitArtilces.add(unitArtilce);
		}
		return unitArtilces;
	}

	/**
	 * 过滤掉没有id或没有文章的unit
	 */
	public final List<Unit> getUnits() {
		List<Unit> units = new ArrayList<Unit>();
		for (Unit unit : orderedUnitMap.values()) {
			if(unit.getId()!=null && unit.getArticleList()!=null && !unit.getArticleList().isEmpty()){
				units.add(unit);
			}
		}
		return units;
	}

	public final void setAlbum(Album album) {
		// Only an album with the constructor's id is accepted; a null id on the current album
		// makes equals throw NullPointerException.
		if (!this.album.getId().equals(album.getId())) {
			throw new IllegalArgumentException("Invalid album");
		}
		this.album = album;
	}

}
