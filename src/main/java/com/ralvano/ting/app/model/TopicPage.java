/*
 * Collects the topics, labels and attached files for one topic listing, and is not mapped to a
 * table. The three lists are independent: the add methods fill them, the clear methods empty them,
 * and each getter returns a fresh copy.
 */
package com.ralvano.ting.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题列表
 * 
 * 
 */
public final class TopicPage extends BaseModel {

    private static final long serialVersionUID = -7072307472825580890L;

    private List<Topic> topics = new ArrayList<Topic>();
    
    private List<Label> labels = new ArrayList<Label>();
    
    /**
     * Nothing links these files to the topics on this page. Unlike in Topic, adding a file here
     * sets no image URLs.
     */
    private List<ListenCommonFile> listenCommonFiles = new ArrayList<ListenCommonFile>();
    
    public final void addTopic(Topic topic) {
        topics.add(topic);
    }
    
    public final void addLabel(Label label) {
        labels.add(label);
    }
    
    public final void addListenCommonFile(ListenCommonFile listenCommonFile) {
        listenCommonFiles.add(listenCommonFile);
    }
 

    public final void clearTopics() {
        topics.clear();
    }
    
    public final void clearLabels() {
        labels.clear();
    }
    
    public final void clearListenCommonFiles() {
        listenCommonFiles.clear();
    }

    /**
     * The copy is shallow. Adding to or removing from it leaves the page unchanged, but its Topic
     * objects are the same instances.
     */
    public final List<Topic> getTopics() {
        List<Topic> topicsCopy = new ArrayList<Topic>();
        topicsCopy.addAll(topics);
        return topicsCopy;
    }
    
    public final List<Label> getLabels() {
        List<Label> labelsCopy = new ArrayList<Label>();
        labelsCopy.addAll(labels);
        return labelsCopy;
    }
    
    public final List<ListenCommonFile> getListenCommonFiles() {
        List<ListenCommonFile> listenCommonsCopy = new ArrayList<ListenCommonFile>();
        listenCommonsCopy.addAll(listenCommonFiles);
        return listenCommonsCopy;
    }

}
