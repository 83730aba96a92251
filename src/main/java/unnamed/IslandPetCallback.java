package unnamed;

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean;

import java.util.ArrayList;

/** The desktop island screen as WidgetDataLoader answers it: the pets, a failed load, and the unlocked apply (type 3). */
public interface IslandPetCallback {
    void updatePetList(ArrayList<IslandPetBean> pets);

    void onFeatureLocked(int requiredVipStatus);

    void execWidgetUnlock(int type);
}
