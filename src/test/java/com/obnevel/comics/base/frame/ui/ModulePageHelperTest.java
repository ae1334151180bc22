package com.obnevel.comics.base.frame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.obnevel.comics.base.frame.ModulePage;
import com.obnevel.comics.base.utils.JacksonUtils;

import java.util.Arrays;
import java.util.List;

/** The module list as the asset comics_setting gives it, and how ids resolve to modules. */
public class ModulePageHelperTest {

    private static final String SETTING = "["
            + "{\"moduleId\":100,\"moduleType\":0,\"description\":{\"isShowInfo\":false,\"tipInfo\":\"\",\"titleName\":\"x\"},"
            + "\"tabs\":[{\"pageModuleId\":1000},{\"pageModuleId\":1001},{\"pageModuleId\":500}]},"
            + "{\"moduleId\":500,\"moduleType\":0,\"tabs\":[{\"pageModuleId\":5001}]},"
            + "{\"moduleId\":300,\"moduleType\":0,\"iconName\":\"unknown fields are skipped\"}]";

    @Test
    public void idsResolveToTheirModule() {
        List<ModulePage> modules = Arrays.asList(JacksonUtils.shareJacksonUtils().parseJson2Obj(SETTING, ModulePage[].class));
        assertEquals(3, modules.size());
        assertEquals("x", modules.get(0).description.titleName);
        assertNull(modules.get(1).description);

        assertEquals(300, ModulePageHelper.findModulePage(modules, 300).moduleId);
        // A tab id resolves to the module that holds it.
        assertEquals(100, ModulePageHelper.findModulePage(modules, 1001).moduleId);
        assertEquals(500, ModulePageHelper.findModulePage(modules, 5001).moduleId);
        // Modules are checked in order, so a tab of an earlier module wins over a later module.
        assertEquals(100, ModulePageHelper.findModulePage(modules, 500).moduleId);
        assertNull(ModulePageHelper.findModulePage(modules, 42));
        assertNull(ModulePageHelper.findModulePage(null, 100));
    }
}
