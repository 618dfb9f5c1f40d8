/*
 * Wraps a list of level entries, each pairing a level name with a label as two strings; nothing
 * links a name to its label or checks for duplicate names.
 */
package com.quatetix.common.entity.shopcart.quantum;

import java.util.List;

public class LevelConfigDTOListBean {

    /**
     * Null until set. The getter hands back this same list, so edits made through it change this
     * object.
     */
    public List<LevelConfigDTOBean> levelConfigDTOList;

    public List<LevelConfigDTOBean> getLevelConfigDTOList() {
        return levelConfigDTOList;
    }

    public void setLevelConfigDTOList(List<LevelConfigDTOBean> levelConfigDTOList) {
        this.levelConfigDTOList = levelConfigDTOList;
    }

    public static class LevelConfigDTOBean {

        public String levelName;
        public String levelLabel;

        public String getLevelLabel() {
            return levelLabel;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelLabel(String levelLabel) {
            this.levelLabel = levelLabel;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }
    }
}
