package com.zalrezo.gundam.model;

import java.io.Serializable;

public class DownloadInfo implements Serializable {

    private static final long serialVersionUID = 1L;



}
