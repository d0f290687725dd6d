/*
 * Holds one page of listen-interaction records for a single listen id, along with the persons and
 * families they refer to and paging figures set from outside. Records enter through
 * addListenInterRecord, which keeps two maps in step: one keyed by record id for lookup, and one
 * keyed by an "interactTime:id" text key for ordering. A file can only be attached after its
 * record has been added. getListenInterRecords reads the ordered map from last key to first.
 */
package com.ralvano.ting.app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 收听互动记录分页列表数据
 * 
 * 
 */
public final class Album2 extends BaseModel {

	private static final long serialVersionUID = 569527605091904204L;

	/**
	 * Set by the constructor; setMyListen compares against it.
	 */
	private long              myListenId;

	/**
	 * Stays null until setMyListen accepts an object with a matching id.
	 */
	private MyListen          myListen         = null;

	private long              currentPageIndex = 0;
	
	private boolean hasNext;
	
	private boolean hasPre;
	
	private int totalCount;
	
	private int totalPage;

	/** 以 "互动时间:id" 为键排序的互动记录 */
	private Map<String, ListenInteractRecord> sortedListenInterRecordMap = new TreeMap<String, ListenInteractRecord>();

	/**
	 * Maps record id to record; used to find a record's previous sort key when it is replaced, and
	 * to find the owner when a file is attached.
	 */
	private Map<Long, ListenInteractRecord>    listenInterRecordMap         = new TreeMap<Long, ListenInteractRecord>();

	private Map<Long, Person> personMap        = new HashMap<Long, Person>();

	/**
	 * Keyed by party id, so adding a second family with the same party id replaces the first.
	 */
	private Map<Long, Family>   familyMap   = new HashMap<Long, Family>();

	public Album2(long myListenId) {
		this.myListenId = myListenId;
	}

	public final void addFamily(Family family) {
		this.familyMap.put(family.getPartyId(), family);
	}
	
	public final void addListenFile(ListenFile listenFile){
		// The Long id is unboxed to long here, so a file with a null record id throws
		// NullPointerException.
		long listenRecodingId = listenFile.getListenRecodingId();
		ListenInteractRecord listenInteractRecord = this.listenInterRecordMap.get(listenRecodingId);
		// A file whose record has not been added first is rejected.
		if (listenInteractRecord == null) {
			throw new IllegalArgumentException("无效的listenFile");
		}
		listenInteractRecord.addListenFile(listenFile);
	}
	
	public final void addListenInterRecord(ListenInteractRecord listenInteractRecord) {
		ListenInteractRecord oldData = listenInterRecordMap.get(listenInteractRecord.getId());
		// The old key is removed first because the interaction time may have changed; otherwise
		// the old entry would stay in the ordered map and the record would be listed twice.
		if (oldData != null) {
			String key = oldData.getInteractTime() + ":" + oldData.getId();
			sortedListenInterRecordMap.remove(key);
		}
		
		// For interaction time 1500 and id 42 the key is "1500:42". Keys are compared as text,
		// character by character, not as numbers.
		String key = listenInteractRecord.getInteractTime() + ":" + listenInteractRecord.getId();
		sortedListenInterRecordMap.put(key, listenInteractRecord);
		listenInterRecordMap.put(listenInteractRecord.getId(), listenInteractRecord);
	}

	public final void addListenInterRecords(List<ListenInteractRecord> listenInteractRecords) {
		for (ListenInteractRecord listenInteractRecord : listenInteractRecords) {
			this.addListenInterRecord(listenInteractRecord);
		}
	}

	public final void addPerson(Person person) {
		this.personMap.put(person.getPartyId(), person);
	}

	/** 获取当前页的索引 */
	public final long getCurrentPageIndex() {
		return this.currentPageIndex;
	}

	/**
	 * Builds a new list on each call, in HashMap iteration order rather than insertion order.
	 */
	public final  List<Family> getFamilies() {
		List<Family> familys = new ArrayList<Family>();
		for (Family family : this.familyMap.values()) {
			familys.add(family);
		}
		return familys;
	}

	/** 按排序键倒序返回互动记录 */
	public final  List<ListenInteractRecord> getListenInterRecords() {
		// Each value is inserted at index 0, which reverses the ascending key order: keys "1:1"
		// then "2:2" give [record 2, record 1].
		List<ListenInteractRecord> listenInteractRecords = new ArrayList<ListenInteractRecord>();

		for (ListenInteractRecord list : this.sortedListenInterRecordMap.values()) {
			listenInteractRecords.add(0, list);
		}

		return listenInteractRecords;
	}

	public final MyListen getMyListen() {
		return myListen;
	}

	public final long getMyListenId() {
		return myListenId;
	}

	public final List<Person> getPersons() {
		List<Person> persons = new ArrayList<Person>();
		for (Person person : this.personMap.values()) {
			persons.add(person);
		}
		return persons;
	}

	public final  int getTotalCount() {
		return totalCount;
	}

	public final  int getTotalPage() {
		return totalPage;
	}

	public final  boolean isHasNext() {
		return hasNext;
	}

	public final  boolean isHasPre() {
		return hasPre;
	}

	/** 设置当前页的索引 */
	public final void setCurrentPageIndex(long currentPageIndex) {
		this.currentPageIndex = currentPageIndex;
	}

	public final void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public final void setHasPre(boolean hasPre) {
		this.hasPre = hasPre;
	}

	/** 设置myListen */
	public final void setMyListen(MyListen myListen) {
		// A null argument throws NullPointerException at getId. A mismatched id throws
		// IllegalArgumentException and keeps the earlier value.
		if (!myListen.getId().equals(this.myListenId)) {
			throw new IllegalArgumentException("MyListen Id不正确");
		}

		this.myListen = myListen;
	}

	public final void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public final void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
