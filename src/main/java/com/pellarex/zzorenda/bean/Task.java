/*
 * Carries one background request as a task number, a string parameter map and optional upload
 * files keyed by file name.
 */
package com.pellarex.zzorenda.bean;

import java.io.File;
import java.util.HashMap;

/**
 * 后台任务：TaskService按任务号（见TaskType）调用TaskUtil，参数随任务带过去
 */
public class Task {
	/** 任务号，决定请求的接口和接收结果的页面 */
	private int taskID;
	/** 请求参数 */
	private HashMap<String, String> taskParam;
	/** 上传的文件，key为文件名 */
	private HashMap<String, File> files;

	/**
	 * Tasks built here carry no files, so getFiles returns null for them.
	 */
	public Task(int taskID, HashMap<String, String> taskParam) {
		this(taskID, taskParam, null);
	}

	public Task(int taskID, HashMap<String, String> taskParam, HashMap<String, File> files) {
		this.taskID = taskID;
		this.taskParam = taskParam;
		this.files = files;
	}

	public int getTaskID() {
		return taskID;
	}

	public HashMap<String, String> getTaskParam() {
		return taskParam;
	}

	public HashMap<String, File> getFiles() {
		return files;
	}
}
