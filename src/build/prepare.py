#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java, less what src/build/excluded.txt names, to target/compile-src: Kotlin and javac both
   compile that one set.
2. Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to target/classes (test
   AARs to target/test-classes), their res folders feed aapt.
3. Runs aapt once: it makes every R class that the code imports, all with the same ids, and the resource apk.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where the manifest, assets and
   resources are.
"""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(root, 'target')
java_src = os.path.join(root, 'src/main/java')
compile_src = os.path.join(target, 'compile-src')
manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
res = os.path.join(root, 'src/main/res')
assets = os.path.join(root, 'src/main/assets')
framework = '/usr/share/android-framework-res/framework-res.apk'


def excluded():
    names = []
    with open(os.path.join(root, 'src/build/excluded.txt'), encoding='utf-8') as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                names.append(line.rstrip('/'))
    return names


def copy_compile_set():
    skip = excluded()
    wanted = set()
    for d, _, files in os.walk(java_src):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), java_src)
            if any(rel == s or rel.startswith(s + '/') for s in skip):
                continue
            wanted.add(rel)
    for d, _, files in os.walk(compile_src):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), compile_src)
            if rel not in wanted:
                os.remove(os.path.join(d, name))
    for rel in wanted:
        src, dst = os.path.join(java_src, rel), os.path.join(compile_src, rel)
        if not os.path.exists(dst) or os.path.getmtime(dst) != os.path.getmtime(src):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)
    return wanted


def rewrite_values(folder):
    """aapt v1 knows neither <id name=".."/> nor a format on an android: attr inside declare-styleable, and wants
    @+id where a layout names an id before the view that declares it."""
    for d, _, files in os.walk(folder):
        if os.path.basename(d).startswith('layout'):
            for name in files:
                path = os.path.join(d, name)
                with open(path, encoding='utf-8') as f:
                    text = f.read()
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(text.replace('"@id/', '"@+id/'))
        if not os.path.basename(d).startswith('values'):
            continue
        for name in files:
            path = os.path.join(d, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'(<attr[^>]*?name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r'\1', new)
            new = re.sub(r'(<attr)\s+format="[^"]*"([^>]*?name="android:[^"]+")', r'\1\2', new)
            if new != text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(new)


def unpack_aars(kind, classes_dir):
    folder = os.path.join(target, 'aars', kind)
    out = []
    if not os.path.isdir(folder):
        return out
    for aar in sorted(os.listdir(folder)):
        if not aar.endswith('.aar'):
            continue
        dest = os.path.join(target, 'aar', aar[:-4])
        stamp = os.path.join(dest, '.unpacked')
        if not os.path.exists(stamp):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                z.extractall(dest)
            rewrite_values(os.path.join(dest, 'res'))
            jars = [os.path.join(dest, 'classes.jar')]
            libs = os.path.join(dest, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if member.endswith('.class') and not member.startswith('META-INF/'):
                                z.extract(member, classes_dir)
            open(stamp, 'w').close()
        out.append(dest)
    return out


def aar_package(dest):
    path = os.path.join(dest, 'AndroidManifest.xml')
    if os.path.exists(path):
        m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read())
        if m:
            return m.group(1)
    return None


def r_packages():
    """Every package whose R the code imports, in or out of the compile set: all get the same ids."""
    pkgs = set()
    for d, _, names in os.walk(java_src):
        for name in names:
            if name.endswith(('.java', '.kt')):
                with open(os.path.join(d, name), encoding='utf-8', errors='replace') as f:
                    pkgs.update(re.findall(r'^import\s+([\w.]+)\.R\b', f.read(), re.M))
    return pkgs


def run_aapt(aars):
    gen = os.path.join(target, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    app_package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    extra = {p for p in map(aar_package, aars) if p} | r_packages()
    extra.discard(app_package)
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '-M', manifest, '-S', res]
    for a in aars:
        if os.path.isdir(os.path.join(a, 'res')):
            cmd += ['-S', os.path.join(a, 'res')]
    cmd += ['-A', assets, '-I', framework, '-J', gen, '-F', apk]
    if extra:
        cmd += ['--extra-packages', ':'.join(sorted(extra))]
    subprocess.run(cmd, check=True)
    return app_package, apk


def write_test_config(app_package, apk):
    folder = os.path.join(target, 'test-classes/com/android/tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=%s\n' % app_package)


def main():
    os.makedirs(os.path.join(target, 'classes'), exist_ok=True)
    os.makedirs(os.path.join(target, 'test-classes'), exist_ok=True)
    copy_compile_set()
    aars = unpack_aars('main', os.path.join(target, 'classes'))
    unpack_aars('test', os.path.join(target, 'test-classes'))
    app_package, apk = run_aapt(aars)
    write_test_config(app_package, apk)


if __name__ == '__main__':
    main()
