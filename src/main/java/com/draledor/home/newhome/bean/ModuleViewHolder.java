/*
 * Pairs an IModuleView with an AppModuleBean in public, mutable fields. The data-only constructor
 * leaves view null until someone assigns it.
 */
package com.draledor.home.newhome.bean;

import com.draledor.home.bean.AppModuleBean;
import com.draledor.home.newhome.ui.moduleview.IModuleView;

import java.io.Serializable;

public class ModuleViewHolder implements Serializable {

   public IModuleView view;
   public AppModuleBean data;

   public ModuleViewHolder(IModuleView view, AppModuleBean data){
    this.view = view;
    this.data = data;
   }
   public ModuleViewHolder(AppModuleBean data){
    this.data = data;
   }
}
